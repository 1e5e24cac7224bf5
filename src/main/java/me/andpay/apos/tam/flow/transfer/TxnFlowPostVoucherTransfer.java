/*
 * Builds the PostVoucherContext shown after a transaction from the TxnContext and, when present,
 * the SignContext held by the flow control. The new context is registered first and then filled in
 * place, mostly from the server transaction response and its string extension attributes. Those
 * attributes supply the T0 fee rate, the T0 fee or failure text, the transaction fee and the
 * estimated settlement texts. Values from the extension map are parsed with new BigDecimal, so
 * each must be a plain decimal string. The method returns null, and its output is the registered
 * context.
 */
package me.andpay.apos.tam.flow.transfer;

import android.app.Activity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.apos.tam.flow.model.PostVoucherContext;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class TxnFlowPostVoucherTransfer implements TiFlowNodeDataTransfer {

  @Override
  public Map<String, String> transfterData(Activity context, Map<String, String> apesParam, TiFlowNodeComplete complete, Map<String, Serializable> sourceData) {

    // TxnContext must already hold a TxnActionResponse with a TxnResponse, because most lines
    // below dereference them without checks.
    TxnContext mTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
    //签购失败，未提交时mSignContext为空
    SignContext mSignContext = TiFlowControlImpl.instanceControl().getFlowContextData(SignContext.class);
    // The signature URL is copied onto TxnContext only when signing produced a SignContext.
    if(mSignContext != null){
      mTxnContext.setSignFileURL(mSignContext.getSignFileURL());
    }
    PostVoucherContext mPostVoucherContext = new PostVoucherContext();

    TiFlowControlImpl.instanceControl().setFlowContextData(mPostVoucherContext);

    // The fee rate is optional and is set only when the extension map has the key; for example, a
    // value of "0.0038" becomes BigDecimal 0.0038.
    if(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0StlSrvFeeRate")){
      mPostVoucherContext.setT0FeeRate(new BigDecimal(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("t0StlSrvFeeRate")));
    }

    // The T0 fee and the failure text are chosen together. If t0StlSrvFee is present, the failure
    // message comes from TxnContext; otherwise a server-supplied t0RecomFailDesc is used if there
    // is one. With neither key, no T0 failure message is set.
    if(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0StlSrvFee")){
      mPostVoucherContext.setT0Fee(new BigDecimal(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("t0StlSrvFee")));
      mPostVoucherContext.setT0FailedMsg(mTxnContext.getT0FailedMsg());
    }else if(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0RecomFailDesc")){
      mPostVoucherContext.setT0FailedMsg(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("t0RecomFailDesc"));
    }

    //设置交易手续费
    if(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("txnFee")){
      mPostVoucherContext.setTxnFee(new BigDecimal(mTxnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("txnFee")));
    } else if(mTxnContext.getTxnActionResponse().getTxnResponse() != null && mTxnContext.getTxnActionResponse().getTxnResponse() instanceof PurchaseResponse) {
      PurchaseResponse resp = mTxnContext.getTxnActionResponse().getTxnResponse();
      // A null fee leaves txnFee unset; otherwise abs turns a fee of -1.50 into 1.50.
      if(resp.getTxnFee() != null) {
        //显示的金额都应该是正的
        mPostVoucherContext.setTxnFee(resp.getTxnFee().abs());
      }
    }
    mPostVoucherContext.setContactInfos(mTxnContext.getTxnActionResponse().getTxnResponse().getContactInfos());
    mPostVoucherContext.setRePostFlag(mTxnContext.isRePostFlag());
    mPostVoucherContext.setTxnId(mTxnContext.getTxnActionResponse().getTxnId());
    mPostVoucherContext.setHasNewTxnButton(mTxnContext.isHasNewTxnButton());
    mPostVoucherContext.setReceiptNo(mTxnContext.getReceiptNo());
    mPostVoucherContext.setShoppingCart(mTxnContext.getShoppingCart());
    // The response comment is copied into both message and comment.
    mPostVoucherContext.setMessage(mTxnContext.getTxnActionResponse().getTxnResponse().getComment());
    mPostVoucherContext.setFormatedAmt(mTxnContext.getAmtFomat());
    mPostVoucherContext.setTermTxnTime(mTxnContext.getTxnActionResponse().getTxnResponse().getTermTxnTime());
    mPostVoucherContext.setSettlementTime(mTxnContext.getTxnActionResponse().getSettlementTime());
    mPostVoucherContext.setJournalEntry(mTxnContext.getTxnActionResponse().getJournalEntry());
    if(mTxnContext.getTxnActionResponse().getTxnResponse() != null){
      mPostVoucherContext.setComment(mTxnContext.getTxnActionResponse().getTxnResponse().getComment());
    }
    mPostVoucherContext.setT0SuccessFlag(mTxnContext.isT0SuccessFlag());
    mPostVoucherContext.setDefaultT0Open(mTxnContext.isDefaultT0Open());
    mPostVoucherContext.setSettleValueDateMessage(mTxnContext.getTxnActionResponse().getSettleValueDateMessage());
    mPostVoucherContext.setIssuerName(mTxnContext.getTxnActionResponse().getTxnResponse().getIssuerName());
    mPostVoucherContext.setShortCardNo(mTxnContext.getTxnActionResponse().getTxnResponse().getShortCardNo());
    //设置交易凭条链接
    mPostVoucherContext.setTxnVoucherUrl(mTxnContext.getTxnVoucherUrl());
    mPostVoucherContext.setTxnVoucherUrl2(mTxnContext.getTxnVoucherUrl2());
    mPostVoucherContext.setTxnVoucherUrl2Type(mTxnContext.getTxnVoucherUrl2Type());
    // The estimated settlement texts are read with MapUtil.get only when both responses and the
    // extension map exist.
    if(mTxnContext.getTxnActionResponse() != null && mTxnContext.getTxnActionResponse().getTxnResponse() != null) {
      TxnResponse txnResp = mTxnContext.getTxnActionResponse().getTxnResponse();
      if (txnResp.getExtAttrs() != null) {
        mPostVoucherContext.setEstimateSettleTimeDesc(MapUtil.get(txnResp.getExtAttrs(), "estimateSettleTimeDesc"));
        mPostVoucherContext.setEstimateSettleTimeMessage(MapUtil.get(txnResp.getExtAttrs(), "estimateSettleTimeMessage"));
      }
    }

    return null;
  }

}
