package me.andpay.ac.term.api.txn.fastpay;

import java.util.List;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.txn-srv")
public interface FastPayBindCardService {

	public String getBindCardPhotoSwitch() throws AppBizException;

	public BizParaSet getFastPayParaSet(GetFastPayParaSetRequest req);

	public List<BindCardIssuerInfo> getBindCardIssuerList(GetBindCardIssuerListRequest req) throws AppBizException;

	public List<BoundCard> getBoundCardList(GetBoundCardListRequest req) throws AppBizException;

	public UnbindCardResponse unbindCard(UnbindCardRequest req) throws AppBizException;

	public GetBindCardAuthConfigResponse getBindCardAuthConfig(GetBindCardAuthConfigRequest req) throws AppBizException;

	public PrepareBindCardResponse prepareBindCard(PrepareBindCardRequest req) throws AppBizException;

	public RebindCardResponse rebindCard(RebindCardRequest req) throws AppBizException;

	public CreatePayOrderResponse createPayOrder(CreatePayOrderRequest req) throws AppBizException;

	public void resendPayVerificationCode(ResendPayVerificationCodeRequest req) throws AppBizException;

	public void resendBindVerificationCode(ResendBindVerificationCodeRequest req) throws AppBizException;

	public long getInternalBoundCardCount(GetBoundCardListRequest request) throws AppBizException;

	public long countBoundCardList(GetBoundCardListRequest request) throws AppBizException;

	public GetBoundCardListResponse getBoundCardListToObj(GetBoundCardListRequest request) throws AppBizException;

	public GetBindCardFrontUrlResponse getBindCardFrontUrl(GetBindCardFrontUrlRequest request) throws AppBizException;

	public void updateBindCardInfo(UpdateBindCardInfoRequest request) throws AppBizException;

	public GetBindAuthNetConfigResponse getBindAuthNetConfig(GetBindAuthNetConfigRequest req) throws AppBizException;
}
