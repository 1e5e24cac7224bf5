package me.andpay.ac.term.api.cif;

import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.FlexFieldDefine;
import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.raiseQuota.RaiseQuotaResp;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.TreeNode;

@LnkService(serviceGroup = "ac-term.cif-srv")
public interface PartyInfoService {

	public PartySettleInfo getPartySettleInfo() throws AppBizException;

	public PartyApplyInfo getPartyApplyInfo() throws AppBizException;

	public RaiseQuotaResp raiseQuota(RaiseQuotaRequest raiseQuotaRequest) throws AppBizException;

	public void updateSettleAccountInfo(SettleAccountRequest request) throws AppBizException;

	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException;

	public void updateBusinessInfo(UpdateBusinessInfoRequest request) throws AppBizException;

	public RaiseQuotaIndexResponse queryRaiseQuotaIndex() throws AppBizException;

	public void updateInviter(UpdateInviterRequest request) throws AppBizException;

	public List<FlexFieldDefine> getFlexFieldDefines() throws AppBizException;

	public List<ReviewResult> queryReviewResult() throws AppBizException;

	public List<MsrInfo> queryMsrInfos(QueryMsrInfoCond cond, long start, int size) throws AppBizException;

	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) throws AppBizException;

	public T0StlOpenParas getT0StlOpenParas() throws AppBizException;

	public D0StlOpenParas getD0StlOpenParas() throws AppBizException;

	public List<BankInfo> getSettleAccountBankList();

	public void validateSettleAccountNo(SettleAccountRequest request) throws AppBizException;

	public MultiModeApplyT0SettleResponse multiModeApplyT0Settle(MultiModeApplyT0SettleRequest request) throws AppBizException;

	public T0OpenStlParas getOpenT0StlParas() throws AppBizException;

	public TreeNode<PartyInfo> getPartyInfoHierarchy(String rootPartyId, int level) throws AppBizException;

	public boolean raiseQuotaGuide(String bizType, String bizId) throws AppBizException;

	public boolean raiseQuotaGuideByTxnId(String txnId) throws AppBizException;

	public void sendBindBankCardVerificationCode(String mobileNo) throws AppBizException;

	public PartyInfo getPartyInfo(String partyId) throws AppBizException;

	public T0SrvFeeInfo getAgencyT0SrvFeeInfo() throws AppBizException;

	public void applyT0Settle(ApplyT0SettleRequest request) throws AppBizException;

	public void raiseT1Quota(RaiseT1QuotaRequest request) throws AppBizException;

	public boolean isUnderAndpayOfficialAgent(String partyId) throws AppBizException;

	public FullPartyInfo getFullPartyInfo() throws AppBizException;

	public List<MsrQuota> getMsrQuotas() throws AppBizException;

	public PartyTxnAmtQuotaInfo getCashierCorpQuota() throws AppBizException;
}
