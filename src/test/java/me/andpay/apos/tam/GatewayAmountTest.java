package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.fragment.ScanCodeFragment;

/**
 * The gateway to the payment pages: an amount handed to the QR code payment page is shown there,
 * without trailing zeros.
 * <p>
 * Only a route from outside the app's own screens hands an amount over (a web page opening
 * app://urlrouter/tam/scanpay with salesAmt); the home page's 扫码买单 opens the page without one.
 * So the gateway is started directly, as that route starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayAmountTest extends AposTestSupport {

	@Test
	public void amountHandedToTheGatewayShowsOnTheQRCodePage() throws Exception {
		AposTestSupport.login("01", "C5");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewayMoneyActivity.class)
				.putExtra("type", "wechat").putExtra(ScanCodeFragment.SALES_AMT_INTENT_KEY, "128.50");
		GatewayMoneyActivity gateway = AposTestSupport.start(GatewayMoneyActivity.class, intent);

		ScanCodeFragment page = (ScanCodeFragment) gateway.getSupportFragmentManager().findFragmentByTag("fragment");
		assertEquals("￥128.5", page.tam_et_amount.getText().toString());
	}
}
