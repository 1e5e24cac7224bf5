package me.andpay.apos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
		screen.findViewById(R.id.btn_privacy_agree).performClick();
		screen = AposTestSupport.follow(screen);
		print("After agreeing: ", screen);
		assertTrue(screen.getClass().getName().startsWith("me.andpay.apos.lam."));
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
