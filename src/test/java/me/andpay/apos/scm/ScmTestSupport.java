package me.andpay.apos.scm;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.scm.activity.ScmUserDetailActivity;

/**
 * What the settings tests share beyond AposTestSupport: a screen opened by the action the app
 * opens it with, the merchant's detail opened from 我, and the login password asked before the
 * merchant's data is changed.
 */
class ScmTestSupport {

	/** The screen the app opens for the given action, started as Android starts it. */
	static <T extends Activity> T startByAction(String action, Class<T> cls) throws Exception {
		Intent intent = new Intent(IntentUtil.convertAction(RuntimeEnvironment.getApplication(), action));
		intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
		return AposTestSupport.start(cls, intent);
	}

	/** Taps the merchant at the top of 我, which opens its detail. */
	static ScmUserDetailActivity openDetail(HomePageActivity home) throws Exception {
		AposTestSupport.showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		AposTestSupport.tap(home, R.id.scm_merchant_select_layout);
		return (ScmUserDetailActivity) AposTestSupport.follow(home);
	}

	/**
	 * Taps the row of the given id on the screen, gives the login password where it is asked, and
	 * gives the screen the row then opens.
	 */
	static <T extends Activity> T openWithPassword(Activity screen, int rowId, Class<T> cls) throws Exception {
		AposTestSupport.tap(screen.findViewById(rowId));
		AposTestSupport.givePassword(AposTestSupport.PASSWORD);
		AposTestSupport.pump();
		return AposTestSupport.next(screen, cls);
	}
}
