package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * Logging in from the app's start on a phone the user used before: the trust check leads to the
 * login screen, where the user gives the password or a code the server sends.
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
		Activity screen = AposTestSupport.openApp();
		LamTestSupport.userOfThisPhone("13712340003", "Abc12345");
		screen = LamTestSupport.enterPhone(screen, "13712340003");
		tap(screen, R.id.lam_user_phone_switch);
		tap(screen, R.id.lam_verification_code_get_btn);
		AposTestSupport.pump();
		String code = StubUserStore.lastCode("13712340003");
		assertNotNull(code);

		assertEquals("验证码不正确，请重新输入", LamTestSupport.mistypeCode(screen, R.id.lam_verification_code_edit,
				R.id.lam_user_phone_next_step_btn, code));
		tap(screen, R.id.lam_user_phone_next_step_btn);
		assertNotNull(AposTestSupport.followTo(screen, HomePageActivity.class));
	}
}
