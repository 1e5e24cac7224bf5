package me.andpay.apos.mopm;

import android.app.Activity;
import android.content.Intent;

import java.math.BigDecimal;

import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.mopm.activity.MerchantOrderPayAcitivity;
import me.andpay.apos.mopm.order.OrderValueKeyNames;
import me.andpay.apos.stub.server.StubOrderService;

/**
 * What the merchant order tests share: an unpaid order the server keeps for a merchant, and another
 * app handing it over to this one.
 */
class MerchantOrderTestSupport {

	/** The server keeps an unpaid order of the merchant: the record it keeps. */
	static OrderRecord unpaidOrder(String partyId, String orderId, String amount) {
		OrderRecord order = new OrderRecord();
		order.setOrderId(orderId);
		order.setOrderAmt(new BigDecimal(amount));
		order.setOrderStatus("0");
		StubOrderService.addOrder(partyId, order);
		return order;
	}

	/**
	 * Another app's intent starts the order pay screen directly, from outside the app, with the order
	 * and its merchant: the screen it leads to.
	 */
	static Activity handOver(String orderId, String partyId) throws Exception {
		Intent intent = new Intent("me.andpay.apos.mopm.activity.MerchantOrderPayAcitivity");
		intent.putExtra(OrderValueKeyNames.ORDER_ID, orderId);
		intent.putExtra(OrderValueKeyNames.PARTY_ID, partyId);
		intent.setClass(RuntimeEnvironment.getApplication(), MerchantOrderPayAcitivity.class);
		return AposTestSupport.follow(AposTestSupport.start(MerchantOrderPayAcitivity.class, intent));
	}
}
