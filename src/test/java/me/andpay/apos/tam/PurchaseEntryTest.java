package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;

/**
 * Taking a card payment from the home page's 刷卡收款 button.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseEntryTest extends AposTestSupport {

	@Test
	public void purchaseOpensTheAmountPage() throws Exception {
		HomePageActivity home = TamTestSupport.loginWithSettleCard("6222021234567890123", true, "04");
		assertEquals("刷卡收款", PurchaseEntryTest.dump(home.findViewById(R.id.tam_gateway_purchase)).split("\\|")[0]);
		GatewayMoneyActivity gateway = TamTestSupport.tapPurchase(home);
		assertNotNull(gateway.findViewById(R.id.tam_amt_txnview));
	}

	static String dump(android.view.View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
