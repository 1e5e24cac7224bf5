package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.stub.server.StubTxnPlanService;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * Logging in from the app's start on a phone the user used before: the trust check leads to the
 * login screen, where the user gives the password or a code the server sends. Logged in, a merchant
 * with the swipe-card plan sees the server's unopened plan reminders as a red dot on 计划.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AposTestSupport {

	@Test
	public void passwordLoginShowsTheServersErrorForAWrongPassword() throws Exception {
		Activity screen = AposTestSupport.openApp();
		LamTestSupport.userOfThisPhone("13712340002", "Abc12345");
		screen = LamTestSupport.enterPhone(screen, "13712340002");
		assertEquals(NewUserLoginActivity.class, screen.getClass());

		LamTestSupport.mistypePasswordThenLogIn(screen, "Abc99999", "Abc12345");
	}

	@Test
	public void codeLoginTakesOnlyTheCodeTheServerSent() throws Exception {
		Activity screen = codeAskedBy("13712340003");
		String code = StubUserStore.lastCode("13712340003");
		assertNotNull(code);

		assertEquals("验证码不正确，请重新输入", LamTestSupport.mistypeCode(screen, R.id.lam_verification_code_edit,
				R.id.lam_user_phone_next_step_btn, code));
		tap(screen, R.id.lam_user_phone_next_step_btn);
		assertNotNull(AposTestSupport.followTo(screen, HomePageActivity.class));
	}

	@Test
	public void voiceCodeOfferStaysHiddenAfterSwitchingBackToPassword() throws Exception {
		Activity screen = codeAskedBy("13712340004");
		// back to the password, the code's countdown runs out
		tap(screen, R.id.lam_user_phone_switch);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(screen.findViewById(R.id.lam_verification_code_get_btn).isEnabled());
		assertEquals(View.GONE, screen.findViewById(R.id.lam_user_voice_code_lay).getVisibility());
	}

	@Test
	public void planRemindersShowTheDotOnPlanUntilPlanIsOpened() throws Exception {
		// a certified merchant with the swipe-card plan (TP01), sent two plan reminders by the server
		HomePageActivity home = AposTestSupport.loginThroughScreens(user -> {
			user.parties.get(0).setApplyStatus("2");
			StubTxnPlanService.remind(user.parties.get(0).getPartyId(), 501L);
			StubTxnPlanService.remind(user.parties.get(0).getPartyId(), 502L);
		}, "TP01");
		View dot = home.bottomBar.getTabView(HomePageActivity.TAG_SWIPECARDPLAN).findViewById(R.id.imagetextview_red_tip);
		AposTestSupport.onScreen(dot);

		// 计划 opens the server's plan page, and the reminders with it
		AposTestSupport.showTab(home, HomePageActivity.TAG_SWIPECARDPLAN);
		assertEquals(View.GONE, dot.getVisibility());
		assertEquals(PropertiesUtil.getStringValue("web_host_url") + "txnPlan/index",
				shadowOf((WebView) home.findViewById(R.id.web_view)).getLastLoadedUrl());

		// opened again, the app finds none left unopened, until the server sends another
		home.finish();
		home = (HomePageActivity) AposTestSupport.openApp();
		dot = home.bottomBar.getTabView(HomePageActivity.TAG_SWIPECARDPLAN).findViewById(R.id.imagetextview_red_tip);
		assertEquals(View.GONE, dot.getVisibility());
		StubTxnPlanService.remind(AposTestSupport.party(home).getPartyId(), 503L);
		AposTestSupport.resume(home);
		AposTestSupport.onScreen(dot);
	}

	/** A user of this phone, from the launcher to the phone screen, switched to a code and asking for one. */
	private static Activity codeAskedBy(String phone) throws Exception {
		Activity screen = AposTestSupport.openApp();
		LamTestSupport.userOfThisPhone(phone, "Abc12345");
		screen = LamTestSupport.enterPhone(screen, phone);
		tap(screen, R.id.lam_user_phone_switch);
		tap(screen, R.id.lam_verification_code_get_btn);
		AposTestSupport.pump();
		return screen;
	}
}
