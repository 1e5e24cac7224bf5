package me.andpay.apos.mopm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;

/**
 * An order another app hands over to a merchant logged in through the screens with a Landi reader
 * set up: the order is checked on the server, its amount paid by a card swiped on the reader, the
 * cardholder signs, and the server marks the order paid; handed over again, it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderPayTest extends TamTestSupport {

	@Test
	public void orderHandedOverIsPaidThroughTheCardReaderOnce() throws Exception {
		HomePageActivity home = TamTestSupport.homeWithLandiReader("01");
		String partyId = party(home).getPartyId();
		OrderRecord order = MerchantOrderTestSupport.unpaidOrder(partyId, "O20261218001", "88.50");

		// another app's intent starts the order pay screen directly, from outside the app
		TxnAcitivty txn = (TxnAcitivty) MerchantOrderTestSupport.handOver("O20261218001", partyId);
		assertEquals("￥88.50", txn.amtTxnView.getText().toString());

		SignActivity sign = (SignActivity) TamTestSupport.swipe(txn, "6222021234567890128", "123456");
		assertEquals("￥88.50", textOnScreen(sign.getWindow().getDecorView(), R.id.tam_sign_amt_tv));
		TamTestSupport.sign(sign);
		// the server's order (the stand-in keeps the record it was given)
		assertEquals("1", order.getOrderStatus());

		// the same order handed over again is refused
		MerchantOrderTestSupport.handOver("O20261218001", partyId);
		String shown = TamTestSupport.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("订单已支付"));
	}
}
