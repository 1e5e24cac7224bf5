package me.andpay.apos.mopm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.mopm.activity.MerchantOrderPayAcitivity;
import me.andpay.apos.mopm.order.OrderValueKeyNames;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.server.StubOrderService;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.trf.ReaderTestSupport;

/**
 * An order another app hands over (its intent starts the order pay screen from outside the app)
 * to a merchant logged in through the screens: the order is checked on the server and its amount
 * goes to the card payment of mopm_merchant_order_pay_flow.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderPayTest extends AposTestSupport {

	@Test
	public void orderHandedOverIsCheckedAndGoesToCardPayment() throws Exception {
		HomePageActivity home = loginThroughScreens("01");
		Party party = party(home);
		OrderRecord order = new OrderRecord();
		order.setOrderId("O20261218001");
		order.setOrderAmt(new BigDecimal("88.50"));
		order.setOrderStatus("0");
		StubOrderService.addOrder(party.getPartyId(), order);
		ReaderTestSupport.bindReader();
		StubCardReader.get().presentCard(new StubCardReader.Card("6222021234567890128", "2512", "101", "123456", false));

		// another app's intent, as the app gets it
		Intent intent = new Intent("me.andpay.apos.mopm.activity.MerchantOrderPayAcitivity");
		intent.putExtra(OrderValueKeyNames.ORDER_ID, "O20261218001");
		intent.putExtra(OrderValueKeyNames.PARTY_ID, party.getPartyId());
		intent.setClass(RuntimeEnvironment.getApplication(), MerchantOrderPayAcitivity.class);
		Activity screen = follow(start(MerchantOrderPayAcitivity.class, intent));
		assertEquals(TxnAcitivty.class, screen.getClass());
		assertEquals("￥88.50", ((TxnAcitivty) screen).amtTxnView.getText().toString());
	}
}
