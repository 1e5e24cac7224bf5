/*
 * Reacts to the result of creating an order charge in a WebActivity. Success starts the swipe flow
 * with the order id and the charge, and failure shows a 验证失败 prompt with the message. Both act
 * only while the activity exists and is not finishing.
 */
package me.andpay.apos.cfc.common.callback.impl;

import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.apos.cfc.common.callback.CreateOrderChargeCallback;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class CreateOrderChargeCallbackImpl implements CreateOrderChargeCallback {

  private WebActivity activity;

  public CreateOrderChargeCallbackImpl(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void createOrderChargeSuccess(String outOrderId, GatewayOrderCharge gatewayOrderCharge) {
    if (activity != null && !activity.isFinishing()) {
      activity.startSwipFlow(outOrderId, gatewayOrderCharge);
    }
  }

  @Override
  public void createOrderChargeFailed(String errorMessage) {
    if (activity != null && !activity.isFinishing()) {
      PromptDialog promptDialog = new PromptDialog(activity, "验证失败", errorMessage);
      promptDialog.show();
    }
  }

  @Override
  public void networkError() {

  }
}
