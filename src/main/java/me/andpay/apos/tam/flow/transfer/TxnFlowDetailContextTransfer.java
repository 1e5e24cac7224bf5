/*
 * Flow-node data transfer that builds a fresh TxnDetailContext from the current TxnContext when
 * the flow moves to the transaction detail step. The TxnContext comes from sourceData when that
 * map is given, and otherwise from the flow control. Both contexts are registered with the flow
 * control before the detail fields are copied, so the registered detail object is filled in place.
 * It returns null, so no string parameters are passed onward.
 */
package me.andpay.apos.tam.flow.transfer;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.flow.model.TxnDetailContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class TxnFlowDetailContextTransfer implements TiFlowNodeDataTransfer {

  @Override
  public Map<String, String> transfterData(Activity context, Map<String, String> apesParam, TiFlowNodeComplete complete, Map<String, Serializable> sourceData) {

    TxnContext mTxnContext;

    if(sourceData != null){
      mTxnContext = (TxnContext) sourceData.get(TxnContext.class.getName());
    } else{
      mTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
    }

    TxnActionResponse actionResp = mTxnContext.getTxnActionResponse();

    TxnDetailContext mTxnDetailContext = new TxnDetailContext();

    //重新设置环境数据
    TiFlowControlImpl.instanceControl().setFlowContextData(mTxnDetailContext);
    // TxnContext is set again so the flow control holds both contexts after the switch.
    TiFlowControlImpl.instanceControl().setFlowContextData(mTxnContext);

    // Card association and issuer come from the BIN parse response, which must already be present
    // on TxnContext.
    mTxnDetailContext.setCardAssoc(mTxnContext.getParseBinResp().getCardAssoc());
    mTxnDetailContext.setCardIssuerName(mTxnContext.getParseBinResp().getCardIssuerName());

    // Card number, address, time and type name are copied only when an action response exists;
    // otherwise those fields stay unset on the detail context.
    if(actionResp != null){
        mTxnDetailContext.setCardNo(actionResp.getShortCardNo());
        mTxnDetailContext.setTxnAddress(actionResp.getTxnAddress());
        mTxnDetailContext.setTxnTime(actionResp.getTxnTime());
        mTxnDetailContext.setTxnTypeName(actionResp.getTxnTypeName());
    }
    mTxnDetailContext.setExtTraceNo(mTxnContext.getExtTraceNo());
    mTxnDetailContext.setMemo(mTxnContext.getMemo());
    mTxnDetailContext.setSalesAmtFomat(mTxnContext.getAmtFomat());
    mTxnDetailContext.setTxnType(mTxnContext.getTxnType());
    mTxnDetailContext.setSignFileURL(mTxnContext.getSignFileURL());
    mTxnDetailContext.setGoodsFileURL(mTxnContext.getGoodsFileURL());
    return null;
  }

}
