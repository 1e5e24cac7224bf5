package me.andpay.apos.cfc.rts.mock;

import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.FlexFieldDefine;
import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.ac.term.api.cif.ApplyT0SettleRequest;
import me.andpay.ac.term.api.cif.FullPartyInfo;
import me.andpay.ac.term.api.cif.MsrInfo;
import me.andpay.ac.term.api.cif.MsrQuota;
import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleRequest;
import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleResponse;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cif.PartyInfo;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cif.QueryMsrInfoCond;
import me.andpay.ac.term.api.cif.RaiseQuotaIndexResponse;
import me.andpay.ac.term.api.cif.RaiseQuotaRequest;
import me.andpay.ac.term.api.cif.RaiseT1QuotaRequest;
import me.andpay.ac.term.api.cif.SettleAccountRequest;
import me.andpay.ac.term.api.cif.T0OpenStlParas;
import me.andpay.ac.term.api.cif.T0SrvFeeInfo;
import me.andpay.ac.term.api.cif.UpdateBusinessInfoRequest;
import me.andpay.ac.term.api.cif.UpdateInviterRequest;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.raiseQuota.RaiseQuotaResp;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.TreeNode;
import me.andpay.timobileframework.lnk.TiMockMethod;

/**
 * No state is kept between calls, and no method reads its arguments, so repeated calls with any
 * input give the same result.
 */
public class MockPartyInfoService implements PartyInfoService {

  @Override
  @TiMockMethod
  public MultiModeApplyT0SettleResponse multiModeApplyT0Settle(
      MultiModeApplyT0SettleRequest request) throws AppBizException {
    // The request is ignored; isSuccess is set to true even for a null or empty request, so
    // failure paths in callers are never exercised by this mock.
    MultiModeApplyT0SettleResponse response = new MultiModeApplyT0SettleResponse();
    response.setIsSuccess(true);
    return response;
  }

  @Override
  @TiMockMethod
  public T0OpenStlParas getOpenT0StlParas() throws AppBizException {
    // Each call builds a new parameter object, so a caller that changes it does not affect the
    // next call.
    T0OpenStlParas paras = new T0OpenStlParas();
    paras.setExistPartySelfCredit(false);
    // The BigDecimal values are built from strings, so they keep their exact scale: 2 has scale 0
    // and 0.0048 has scale 4.
    paras.setMinT0SettleFixedExtFee(new BigDecimal("2"));
    // The threshold is set as the String "750", not as a number, so callers that compare it must
    // parse it first.
    paras.setOpenT0ZMXYThreshold("750");
    // The two description texts are fixed Chinese display strings returned unchanged on every
    // call.
    paras.setServiceTimeDesc("每日 10：30-22：00");
    paras.setSrvFeeRate(new BigDecimal("0.0048"));
    paras.setStlTimeDesc("即时到账交易预计1小时到账");
    return paras;
  }

  @Override
  public T0SrvFeeInfo getAgencyT0SrvFeeInfo() throws AppBizException {
    return null;
  }

  @Override
  public D0StlOpenParas getD0StlOpenParas() {
    return null;
  }

  @Override
  public FullPartyInfo getFullPartyInfo() throws AppBizException {
    return null;
  }

  @Override
  public List<MsrQuota> getMsrQuotas() {
    return null;
  }

  @Override
  public T0StlOpenParas getT0StlOpenParas() {
    return null;
  }

  @Override
  public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) {
    return null;
  }

  /**
   * The void update, validate and apply methods have empty bodies, so they return normally and
   * never throw the declared AppBizException.
   */
  @Override
  public void updateBusinessInfo(UpdateBusinessInfoRequest request) throws AppBizException {

  }

  @Override
  public void updateInviter(UpdateInviterRequest request) throws AppBizException {

  }

  @Override
  public void updateSettleAccountInfo(SettleAccountRequest request) throws AppBizException {

  }

  @Override
  public void validateSettleAccountNo(SettleAccountRequest request) throws AppBizException {

  }

  @Override
  public void applyT0Settle(ApplyT0SettleRequest request) throws AppBizException {

  }

  @Override
  public List<FlexFieldDefine> getFlexFieldDefines() {
    return null;
  }

  @Override
  public void sendBindBankCardVerificationCode(String mobile) throws AppBizException {

  }

  @Override
  public List<MsrInfo> queryMsrInfos(QueryMsrInfoCond queryMsrInfoCond, long partyId, int size) {
    return null;
  }

  @Override
  public List<ReviewResult> queryReviewResult() throws AppBizException {
    return null;
  }

  @Override
  public void raiseT1Quota(RaiseT1QuotaRequest request) throws AppBizException {
  }

  @Override
  public RaiseQuotaIndexResponse queryRaiseQuotaIndex() throws AppBizException {
    return null;
  }

  @Override
  public PartyTxnAmtQuotaInfo getCashierCorpQuota() {
    return null;
  }

  @Override
  public RaiseQuotaResp raiseQuota(RaiseQuotaRequest request) throws AppBizException {
    return null;
  }

  @Override
  public List<BankInfo> getSettleAccountBankList() {
    return null;
  }

  @Override
  public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException {
    return null;
  }

  @Override
  public PartyApplyInfo getPartyApplyInfo() throws AppBizException {
    return null;
  }

  @Override
  public PartySettleInfo getPartySettleInfo() throws AppBizException {
    return null;
  }

  /**
   * Both quota-guide checks return false whatever type, result or txnId string is passed.
   */
  @Override
  public boolean raiseQuotaGuide(String type, String res) throws AppBizException {
    return false;
  }

  @Override
  public boolean raiseQuotaGuideByTxnId(String txnId) throws AppBizException {
    return false;
  }

  /**
   * Returns false for any partyId, including null.
   */
  @Override
  public boolean isUnderAndpayOfficialAgent(String partyId) throws AppBizException {
    return false;
  }

  @Override
  public PartyInfo getPartyInfo(String partyId) throws AppBizException {
    return null;
  }

  /**
   * Returns null rather than a single-node tree for any partyId and depth.
   */
  @Override
  public TreeNode<PartyInfo> getPartyInfoHierarchy(String partyId, int depth) throws AppBizException {
    return null;
  }
}
