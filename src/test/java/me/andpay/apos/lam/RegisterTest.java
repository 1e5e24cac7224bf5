package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.NewLoginSetPasswordActivity;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * Registration from the app's start: phone number with the terms accepted, the code the server
 * sent, a password; the new user is then logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AposTestSupport {

	@Test
	public void registerAndLogIn() throws Exception {
		Activity screen = AposTestSupport.openApp();
		AposTestSupport.type(screen, R.id.lam_user_phone_input_edit, "13712340001");
		// the number goes on only with the terms accepted
		assertFalse(screen.findViewById(R.id.lam_user_phone_next_step_btn).isEnabled());
		tap(screen, R.id.lam_user_phone_protocol_cb);
		assertTrue(screen.findViewById(R.id.lam_user_phone_next_step_btn).isEnabled());
		tap(screen, R.id.lam_user_phone_next_step_btn);
		screen = AposTestSupport.follow(screen);
		assertEquals("请输入短信验证码", AposTestSupport.textOnScreen(screen.getWindow().getDecorView(), R.id.lam_verification_code_title_tv));
		AposTestSupport.type(screen, R.id.verify_code, StubUserStore.lastCode("13712340001"));
		screen = AposTestSupport.follow(screen);
		assertEquals(NewLoginSetPasswordActivity.class, screen.getClass());
		assertEquals("设置登录密码", AposTestSupport.textOnScreen(screen.getWindow().getDecorView(), R.id.lam_set_password_title_tv));
		AposTestSupport.type(screen, R.id.lam_set_newpassword_et, "Abc12345");
		AposTestSupport.type(screen, R.id.lam_set_repeatpassword_et, "Abc12345");
		tap(screen, R.id.lam_set_newpassword_comfirm_btn);
		assertNotNull(AposTestSupport.followTo(screen, HomePageActivity.class));
		assertEquals("Abc12345", StubUserStore.user("13712340001").password);
	}
}
