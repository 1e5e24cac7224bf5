package me.andpay.ac.term.api.open;

import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.open-srv")
public interface PartySelfInfoService {

	public List<AttachmentItem> applyPartyDataUpload(String traceNo, int isSelfOpen) throws AppBizException;

	public PartyApplyDetail getPartyApplyDetail() throws AppBizException;

	public ApplyPartyResponse updatePartyApplyInfo(ApplyPartyRequest applyPartyReq) throws AppBizException;

	public T0StlOpenParas getT0StlOpenParas() throws AppBizException;

	public D0StlOpenParas getD0StlOpenParas() throws AppBizException;

	public VerificationResult verifyIdCardNo(String idCardNo, String issuer) throws AppBizException;

	public List<BankInfo> getSettleAccountBankList();

	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException;

	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) throws AppBizException;
}
