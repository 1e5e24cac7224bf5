/*
 * Stands in for the transaction service. Only trialTxnStl returns data: a fresh, successful
 * settlement trial with fixed fee and settlement amounts. Every other query or sync call returns
 * null, and the void calls for receipts, memos, quest answers and risk-challenge acknowledgements
 * do nothing, so callers on those paths must cope with null responses.
 */
package me.andpay.apos.tam.mock;

import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.base.DeliverDest;
import me.andpay.ac.term.api.txn.AggregateTxnSupportReq;
import me.andpay.ac.term.api.txn.AggregateTxnSupportResp;
import me.andpay.ac.term.api.txn.InquiryBalanceRequest;
import me.andpay.ac.term.api.txn.InquiryBalanceResponse;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.RcsChallengeAckRequest;
import me.andpay.ac.term.api.txn.RcsChallengeGiveupRequest;
import me.andpay.ac.term.api.txn.RefundRequest;
import me.andpay.ac.term.api.txn.RefundResponse;
import me.andpay.ac.term.api.txn.ReverseTxnRequest;
import me.andpay.ac.term.api.txn.ReverseTxnResponse;
import me.andpay.ac.term.api.txn.TrialTxnStlRequest;
import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.TxnMemoRequest;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockTxnService implements TxnService {

  /* (non-Javadoc)
   * @see me.andpay.ac.term.api.txn.TxnService#trialTxnStl(me.andpay.ac.term.api.txn.TrialTxnStlRequest)
   */
  @Override
  @TiMockMethod
  public TrialTxnStlResponse trialTxnStl(TrialTxnStlRequest request) {
    TrialTxnStlResponse rsp = new TrialTxnStlResponse();
    rsp.setStlEnabled(true);
    rsp.setRespCode("TXN.000");
    rsp.setRespMsg("成功");
    rsp.setSettleAmt(new BigDecimal("100.50"));
    // Both fees are stored as negative amounts through negate(), so they appear as deductions of
    // 9.21 and 1.21.
    rsp.setTxnFee(new BigDecimal("9.21").negate());
    rsp.setTxnSrvFee(new BigDecimal("1.21").negate());
    // This later setSettleAmt replaces 100.50 with 90.08, which is 100.50 minus the fee 9.21 and
    // the service fee 1.21. The trial therefore shows a net amount consistent with the fees.
    rsp.setSettleAmt(new BigDecimal("90.08"));
    // The message names the same card tail digits, 1332, that MockFastPayBindCardService gives its
    // first bound card.
    rsp.setSettleDateCodeMessage("将于下一个工作日结算至您尾号1332储蓄卡");
    return rsp;
  }

  @Override
  public List<TxnRecord> queryTxn(QueryTxnCond qCond, long startDate, int pageSize) {
    // Returns null for any condition, start date and page size, rather than an empty list.
    return null;
  }

  @Override
  public String acknowledgeTxnResponse(String eventId) {
    return null;
  }

  @Override
  public RefundResponse syncGetRefundResp(RefundRequest request) {
    return null;
  }

  @Override
  public PurchaseResponse syncPurchase(PurchaseRequest request) {
    return null;
  }

  @Override
  public InquiryBalanceResponse syncInquiryBalance(InquiryBalanceRequest request) {
    return null;
  }

  /**
   * The answer and the submit flag are ignored, and nothing is stored.
   */
  @Override
  public void submitT0StlTxnQuestAnswer(String answer, boolean submit) throws AppBizException {
    
  }

  @Override
  public void saveTxnMemo(TxnMemoRequest request) throws AppBizException {
    
  }

  @Override
  public PurchaseResponse syncGetPurchaseResp(PurchaseRequest request) {
    return null;
  }

  @Override
  public RefundResponse syncRefund(RefundRequest request) {
    return null;
  }

  @Override
  public AggregateTxnSupportResp aggregateTxnSupportQuery(AggregateTxnSupportReq req) {
    return null;
  }

  @Override
  public void sendReceipt(List<DeliverDest> dest, String receiptNo) {
    
  }

  @Override
  public void syncAckRcsChallenge(RcsChallengeAckRequest req) throws AppBizException {
    
  }

  @Override
  public void syncAckGiveupRcsChallenge(RcsChallengeGiveupRequest req)
      throws AppBizException {
    
  }

  @Override
  public ReverseTxnResponse syncReverse(ReverseTxnRequest request) {
    return null;
  }

}
