/*
 * Builds a PurchaseOrderFaildContext for the failed-order step from the PostVoucherContext already
 * in the flow, copying the receipt number, shopping cart, transaction id and order time. The new
 * context is registered before it is filled. Fixed values are set for the payment method, the out
 * button and the message, which asks the user to resubmit the order and not force-quit the page
 * before it succeeds.
 */
package me.andpay.apos.tam.flow.transfer;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

import me.andpay.apos.tam.flow.model.PostVoucherContext;
import me.andpay.apos.vas.flow.model.PurchaseOrderFaildContext;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class TxnFlowPurchaseFaildTransfer implements TiFlowNodeDataTransfer {

  @Override
  public Map<String, String> transfterData(Activity context, Map<String, String> apesParam, TiFlowNodeComplete complete, Map<String, Serializable> stringSerializableMap) {

    // A PostVoucherContext, such as the one TxnFlowPostVoucherTransfer registers, must already be
    // in the flow, since it is dereferenced without a check.
    PostVoucherContext mPostVoucherContext = TiFlowControlImpl.instanceControl().getFlowContextData(PostVoucherContext.class);

    PurchaseOrderFaildContext mPurchaseOrderFaildContext = new PurchaseOrderFaildContext();

    TiFlowControlImpl.instanceControl().setFlowContextData(mPurchaseOrderFaildContext);

    mPurchaseOrderFaildContext.setPaymentMethod("1");
    mPurchaseOrderFaildContext.setReceiptNo(mPostVoucherContext.getReceiptNo());
    mPurchaseOrderFaildContext.setShoppingCart(mPostVoucherContext.getShoppingCart());
    mPurchaseOrderFaildContext.setShowOutButton(false);
    mPurchaseOrderFaildContext.setMsgContent("网络不给力，请重新提交订单,在提交成功前，不要强制退出此页面。");
    mPurchaseOrderFaildContext.setTxnId(mPostVoucherContext.getTxnId());
    mPurchaseOrderFaildContext.setOrderTime(mPostVoucherContext.getOrderTime());

    return null;
  }
}
