/*
 * Stands in for the transaction service with canned behaviour. Every method that returns a value
 * returns null, and every void method does nothing, except the risk-challenge acknowledgement,
 * which always throws a business exception. No state is kept between calls, so the methods can be
 * called in any order.
 */
package me.andpay.apos.tcm.mock;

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

  @Override
  public AggregateTxnSupportResp aggregateTxnSupportQuery(AggregateTxnSupportReq aggregateTxnSupportReq) {
    // Returns null, so a caller that dereferences the response gets a NullPointerException under
    // this mock.
    return null;
  }

  @Override
  public PurchaseResponse syncGetPurchaseResp(PurchaseRequest request) {
    return null;
  }

  @Override
  public RefundResponse syncGetRefundResp(RefundRequest request) {
    return null;
  }

  /**
   * This is the only method here marked TiMockMethod. It builds an AppBizException constructed
   * with "10", sets a user-facing timeout message asking to retry the transaction, and throws it,
   * so callers go down their failure path on every call.
   */
  @Override
  @TiMockMethod
  public void syncAckRcsChallenge(RcsChallengeAckRequest rcsChallengeAckRequest) throws AppBizException {
    AppBizException exception =new AppBizException("10");
    exception.setLocalizedMessage("交易超时,请重新交易");
    throw exception;
  }

  @Override
  public void syncAckGiveupRcsChallenge(RcsChallengeGiveupRequest rcsChallengeGiveupRequest) throws AppBizException {

  }

  @Override
  public PurchaseResponse syncPurchase(PurchaseRequest purchaseRequest) {
    return null;
  }

  @Override
  public RefundResponse syncRefund(RefundRequest refundRequest) {
    return null;
  }

  @Override
  public ReverseTxnResponse syncReverse(ReverseTxnRequest reverseTxnRequest) {
    return null;
  }

  /**
   * The query condition and both numeric arguments are ignored. The result is null rather than an
   * empty list, so code that iterates the result must handle null.
   */
  @Override
  public List<TxnRecord> queryTxn(QueryTxnCond queryTxnCond, long l, int i) {
    return null;
  }

  @Override
  public InquiryBalanceResponse syncInquiryBalance(InquiryBalanceRequest inquiryBalanceRequest) {
    return null;
  }

  @Override
  public void sendReceipt(List<DeliverDest> list, String s) {

  }

  @Override
  public void saveTxnMemo(TxnMemoRequest txnMemoRequest) throws AppBizException {

  }

  @Override
  public String acknowledgeTxnResponse(String s) {
    return null;
  }

  @Override
  public TrialTxnStlResponse trialTxnStl(TrialTxnStlRequest trialTxnStlRequest) {
    return null;
  }

  @Override
  public void submitT0StlTxnQuestAnswer(String questionId, boolean confirm) throws AppBizException {

  }
}
