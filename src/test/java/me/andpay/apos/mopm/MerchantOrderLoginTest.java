package me.andpay.apos.mopm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.component.duid.DUIDManager;

/**
 * An order another app hands over while the app is on its login screen: once the merchant logs in
 * through the screens, the order is checked on the server and its amount goes to the card payment.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderLoginTest extends AposTestSupport {

	@Test
	public void orderHandedOverToTheLoginScreenIsCheckedOnceTheMerchantLogsIn() throws Exception {
		// the app is open on its login screen; the server knows the merchant of this phone and its order
		Activity screen = openApp();
		StubUserStore.User user = StubUserStore.addUser("13700009901", PASSWORD,
				DUIDManager.getInstance(RuntimeEnvironment.getApplication()).getLocalDUID());
		MerchantOrderTestSupport.unpaidOrder(user.parties.get(0).getPartyId(), "O20261218002", "12.30");

		// another app's intent starts the order pay screen directly, from outside the app
		screen = MerchantOrderTestSupport.handOver("O20261218002", user.parties.get(0).getPartyId());
		TxnAcitivty txn = (TxnAcitivty) logIn(screen, "13700009901");
		assertEquals("￥12.30", txn.amtTxnView.getText().toString());
	}

}
