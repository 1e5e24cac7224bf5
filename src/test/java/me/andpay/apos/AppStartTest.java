package me.andpay.apos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.app.AposApp;
import me.andpay.apos.common.util.AposContextUtil;

/**
 * The start, as Android does it: AposApp from the manifest, the LAUNCHER activity, its start flow
 * run on to the first screen a user sees, whose text is printed. README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AposTestSupport {

	@Test
	public void startReachesTheFirstScreen() throws Exception {
		assertEquals(AposApp.class, RuntimeEnvironment.getApplication().getClass());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		screen = AposTestSupport.follow(screen);
		print("First screen: ", screen);
		// a first start asks for the privacy terms; agreeing goes on to the login screens
		assertEquals("me.andpay.apos.common.activity.PrivacyActivity", screen.getClass().getName());
		assertTrue(textOf(screen, R.id.tv_privacy_content).contains("《隐私政策》"));
		// the policy's name in the text is a link to the policy
		assertEquals(1, ((Spanned) ((TextView) screen.findViewById(R.id.tv_privacy_content)).getText())
				.getSpans(0, textOf(screen, R.id.tv_privacy_content).length(), ClickableSpan.class).length);
		assertEquals("同意", textOf(screen, R.id.btn_privacy_agree));
		assertEquals("不同意", textOf(screen, R.id.btn_privacy_not_agree));
		assertEquals(View.GONE, screen.findViewById(R.id.tv_privacy_content_no).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_privacy_not_agree_and_exit).getVisibility());
		AposTestSupport.tap(screen, R.id.btn_privacy_agree);
		screen = AposTestSupport.follow(screen);
		print("After agreeing: ", screen);
		assertTrue(screen.getClass().getName().startsWith("me.andpay.apos.lam."));
	}

	@Test
	public void refusingThePrivacyTermsExplainsAndOffersToExit() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = AposTestSupport.follow(Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get());
		AposTestSupport.tap(screen, R.id.btn_privacy_not_agree);
		AposTestSupport.pump();
		assertEquals(View.GONE, screen.findViewById(R.id.tv_privacy_content).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_privacy_not_agree).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_privacy_content_no).getVisibility());
		assertTrue(textOf(screen, R.id.tv_privacy_content_no).contains("《隐私政策》"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_privacy_not_agree_and_exit).getVisibility());
		assertEquals("不同意并退出", textOf(screen, R.id.btn_privacy_not_agree_and_exit));
		// exiting goes back to the phone's home screen, and the terms stay unagreed
		AposTestSupport.tap(screen, R.id.btn_privacy_not_agree_and_exit);
		AposTestSupport.pump();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(home == null || !home.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()));
		assertEquals(null, AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("extra_privacy_agree"));
	}

	private static String textOf(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void print(String title, Activity screen) {
		List<String> texts = new ArrayList<String>();
		collectTexts(screen.getWindow().getDecorView(), texts);
		System.out.println(title + screen.getClass().getName());
		for (String text : texts) {
			System.out.println("  " + text);
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
