package me.andpay.ac.term.api.open;

import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.open-srv")
public interface PartyRealAuthService {

	public List<AttachmentItem> applyPartyDataUpload(String attachmentType, int count) throws AppBizException;

	public List<PartySelfInvitation> getPartySelfInvitation() throws AppBizException;

	public PartySelfAuthResponse realNameAuthenticate(PartySelfAuthRequest request) throws AppBizException;

	public FaceDetectionParas getLivenessCheckParas();

	public LivenessCheckResponse livenessCheck(LivenessCheckRequest request);

	public List<PicFrame> getPhotoWall(PhotoWallRequest request);

	public QuickCertResp canQuickCert() throws AppBizException;

	public QuickCertResp quickCert() throws AppBizException;

	public T0StlOpenParas getT0StlOpenParas(String applyId) throws AppBizException;

	public D0StlOpenParas getD0StlOpenParas(String applyId) throws AppBizException;

	public VerificationResult verifyIdCardNo(String certNo, String name) throws AppBizException;

	public VerificationResult checkUserInfoDuplicate(UserInfoDuplicateCheckRequest request);

	public List<BankInfo> getSettleAccountBankList();

	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException;

	public CardInfo parseCardInfo(String cardNo) throws AppBizException;

	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) throws AppBizException;

	public LastAuthApplyData getLastAuthApplyData() throws AppBizException;

	public void sendOpenSettleAccountVerificationCode() throws AppBizException;
}
