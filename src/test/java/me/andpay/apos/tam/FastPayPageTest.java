package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.tam.activity.FastPayIntroActivity;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.fragment.FastPayFragment;

/**
 * Fast pay's native amount page opens with its keypad. No home item or button of this app opens
 * it: the home page's 快捷取现 goes to the fast pay web host's route, and the native page is opened
 * by the app's fast pay intro page (in its "fastpayintro" mode) when the user confirms it; the test
 * opens that intro page as its opener would, after logging in through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FastPayPageTest extends TamTestSupport {

	@Test
	public void fastPayPageOpensWithItsKeypad() throws Exception {
		TamTestSupport.login("6222021234567890123", true, "04");
		FastPayIntroActivity intro = AposTestSupport.start(FastPayIntroActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FastPayIntroActivity.class).putExtra("type", "fastpayintro"));

		AposTestSupport.tap(intro, R.id.next_btn);
		GatewayMoneyActivity page = (GatewayMoneyActivity) AposTestSupport.follow(intro);

		assertTrue(page.getSupportFragmentManager().findFragmentByTag("fragment") instanceof FastPayFragment);
		Button pay = (Button) page.findViewById(R.id.com_sure_lay);
		assertTrue(pay.getText().length() > 0);
		assertEquals("0", TamTestSupport.text(page, R.id.com_zero_lay));

		// The back key on the intro page leads on to the amount page, as its title bar's back does.
		intro = AposTestSupport.start(FastPayIntroActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FastPayIntroActivity.class).putExtra("type", "fastpayintro"));
		intro.onBackPressed();
		assertTrue(AposTestSupport.follow(intro) instanceof GatewayMoneyActivity);
	}
}
