package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.lam.activity.CompleteSetPasswordActivity;
import me.andpay.apos.lam.activity.ContactServiceActivity;
import me.andpay.apos.lam.activity.SetNewPasswordActivity;
import me.andpay.apos.lam.activity.UserLoginActivity;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * A user who forgot the password sets a new one from the login screen (lam_forget_password_flow),
 * proving the phone by the code the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends AposTestSupport {

	@Test
	public void forgottenPasswordIsReplacedAfterTheCodeTheServerSent() throws Exception {
		AposTestSupport.openApp();
		StubUserStore.User user = LamTestSupport.userOfThisPhone("13712340005", "Abc12345");
		Activity screen = AposTestSupport.start(UserLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".lam.user.login.activity")
						.setClass(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
		screen.findViewById(R.id.lam_user_forget_password_text).performClick();
		screen = AposTestSupport.follow(screen);
		// the number is still the user's
		screen.findViewById(R.id.lam_select_phone_type_rl1).performClick();
		screen.findViewById(R.id.lam_select_phone_type_comfirm_btn).performClick();
		screen = AposTestSupport.follow(screen);
		AposTestSupport.type(screen, R.id.lam_input_phone_et, "13712340005");
		screen.findViewById(R.id.lam_input_phone_btn).performClick();
		screen = AposTestSupport.follow(screen);
		String code = StubUserStore.lastCode("13712340005");

		AposTestSupport.type(screen, R.id.lam_verification_code_et, code.equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.lam_verification_code_confirm_btn).performClick();
		assertEquals(screen, AposTestSupport.follow(screen));
		assertEquals("验证码输入错误，请重新输入！", LamTestSupport.closePrompt());
		((TextView) screen.findViewById(R.id.lam_verification_code_et)).setText("");
		AposTestSupport.type(screen, R.id.lam_verification_code_et, code);
		assertTrue(screen.findViewById(R.id.lam_verification_code_confirm_btn).isEnabled());
		screen.findViewById(R.id.lam_verification_code_confirm_btn).performClick();
		screen = AposTestSupport.follow(screen);
		assertEquals(SetNewPasswordActivity.class, screen.getClass());

		AposTestSupport.type(screen, R.id.lam_set_newpassword_et, "Xyz12345");
		AposTestSupport.type(screen, R.id.lam_set_newpassword_repeate_et, "Xyz12345");
		screen.findViewById(R.id.lam_set_newpassword_comfirm_btn).performClick();
		screen = AposTestSupport.follow(screen);
		assertEquals(CompleteSetPasswordActivity.class, screen.getClass());
		assertEquals("Xyz12345", user.password);
	}

	@Test
	public void aNumberNoLongerUsedLeadsToCustomerService() throws Exception {
		AposTestSupport.openApp();
		Activity screen = AposTestSupport.start(UserLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".lam.user.login.activity")
						.setClass(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
		screen.findViewById(R.id.lam_user_forget_password_text).performClick();
		screen = AposTestSupport.follow(screen);
		screen.findViewById(R.id.lam_select_phone_type_rl2).performClick();
		screen.findViewById(R.id.lam_select_phone_type_comfirm_btn).performClick();
		screen = AposTestSupport.follow(screen);
		assertEquals(ContactServiceActivity.class, screen.getClass());

		// the user lets the app call
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		screen.findViewById(R.id.lam_contact_service_btn).performClick();
		AposTestSupport.pump();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + screen.getString(R.string.config_service_phonenumber_str), call.getDataString());
	}
}
