package me.andpay.apos.mopm.activity;

import android.os.Bundle;

import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.apos.mopm.order.OrderPayContext;
import me.andpay.apos.mopm.order.OrderValueKeyNames;
import me.andpay.orderpay.OrderPayRequest;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * Started by another app with an order to pay (the extras of OrderValueKeyNames: the order id and
 * the merchant party that receives it). The app is marked as paying an order and the order is kept
 * as flow data; a logged-in user goes on to the order check, which pays it in
 * mopm_merchant_order_pay_flow, anyone else through the app's start flow to the login, whose order
 * pay callbacks go on to the same check.
 */
public class MerchantOrderPayAcitivity extends AposBaseActivity {

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		OrderPayRequest orderPayRequest = new OrderPayRequest();
		orderPayRequest.setOrderId(getIntent().getStringExtra(OrderValueKeyNames.ORDER_ID));
		orderPayRequest.setPartyId(getIntent().getStringExtra(OrderValueKeyNames.PARTY_ID));
		OrderPayContext orderPayContext = new OrderPayContext();
		orderPayContext.setOrderPayRequest(orderPayRequest);
		getAppContext().setAttribute(OrderPayUtil.ORDER_PAY_FLAG, OrderPayUtil.ORDER_PAY_FLAG);

		if (PushMessageHelper.isAfterLogin(this)) {
			TiFlowControlImpl.instanceControl().initFlow(this, "mopm_merchant_order_pay_flow", null);
			TiFlowControlImpl.instanceControl().setFlowContextData(orderPayContext);
			OrderPayUtil.goToOrderCheck(this);
		} else {
			TiFlowControlImpl.instanceControl().startFlow(this, "com_start_flow");
			TiFlowControlImpl.instanceControl().setFlowContextData(orderPayContext);
			finish();
		}
	}
}
