package me.andpay.apos.mopm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.mopm.activity.MerchantOrderPayAcitivity;
import me.andpay.apos.mopm.order.OrderValueKeyNames;
import me.andpay.apos.stub.server.StubOrderService;
import me.andpay.apos.stub.server.StubTermParaService;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;

/**
 * An order another app hands over to a merchant logged in through the screens with a Landi reader
 * set up: the order is checked on the server, its amount paid by a card swiped on the reader, the
 * cardholder signs, and the server marks the order paid; handed over again, it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderPayTest extends AposTestSupport {

	@After
	public void serverDefault() {
		StubTermParaService.supportMSRMediaTypes = "2";
	}

	@Test
	public void orderHandedOverIsPaidThroughTheCardReaderOnce() throws Exception {
		HomePageActivity home = TamTestSupport.login("6222021234567890123", true, "01", "04");
		TamTestSupport.setUpLandiFromHome(home);
		String partyId = party(home).getPartyId();
		OrderRecord order = new OrderRecord();
		order.setOrderId("O20261218001");
		order.setOrderAmt(new BigDecimal("88.50"));
		order.setOrderStatus("0");
		StubOrderService.addOrder(partyId, order);

		// another app's intent starts the order pay screen directly, from outside the app
		Intent intent = new Intent("me.andpay.apos.mopm.activity.MerchantOrderPayAcitivity");
		intent.putExtra(OrderValueKeyNames.ORDER_ID, "O20261218001");
		intent.putExtra(OrderValueKeyNames.PARTY_ID, partyId);
		intent.setClass(RuntimeEnvironment.getApplication(), MerchantOrderPayAcitivity.class);
		TxnAcitivty txn = (TxnAcitivty) follow(start(MerchantOrderPayAcitivity.class, intent));
		assertEquals("￥88.50", txn.amtTxnView.getText().toString());

		SignActivity sign = (SignActivity) TamTestSupport.swipe(txn, "6222021234567890128", "123456");
		TamTestSupport.sign(sign);
		// the server's order (the stand-in keeps the record it was given)
		assertEquals("1", order.getOrderStatus());

		// the same order handed over again is refused
		follow(start(MerchantOrderPayAcitivity.class, intent));
		String shown = TamTestSupport.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("订单已支付"));
	}
}
