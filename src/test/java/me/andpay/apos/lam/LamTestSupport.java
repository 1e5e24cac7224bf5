package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.component.duid.DUIDManager;

/**
 * What the login tests share: the phone number screen filled in as a user does, and the code or
 * password that follows it.
 */
class LamTestSupport {

	/**
	 * Types the number, accepts the terms and goes on to the screen the number leads to.
	 */
	static Activity enterPhone(Activity screen, String phone) throws Exception {
		AposTestSupport.type(screen, R.id.lam_user_phone_input_edit, phone);
		AposTestSupport.tap(screen, R.id.lam_user_phone_protocol_cb);
		assertTrue(screen.findViewById(R.id.lam_user_phone_next_step_btn).isEnabled());
		AposTestSupport.tap(screen, R.id.lam_user_phone_next_step_btn);
		return AposTestSupport.follow(screen);
	}

	/**
	 * From the phone number screen, goes on with the code the server texted to the number, which
	 * logs the user in.
	 */
	static void logInWithTheTextedCode(Activity phoneScreen, String phone) throws Exception {
		Activity screen = enterPhone(phoneScreen, phone);
		AposTestSupport.type(screen, R.id.verify_code, StubUserStore.lastCode(phone));
		assertNotNull(AposTestSupport.followTo(screen, HomePageActivity.class));
	}

	/**
	 * On the password login screen, types a wrong password, which the server refuses, then the
	 * right one, which logs the user in.
	 */
	static void mistypePasswordThenLogIn(Activity screen, String wrong, String right) throws Exception {
		AposTestSupport.type(screen, R.id.lam_user_password_input_edit, wrong);
		AposTestSupport.tap(screen, R.id.lam_user_phone_next_step_btn);
		assertEquals(screen, AposTestSupport.follow(screen));
		assertEquals("登录密码错误，请重新输入", closePrompt());
		((TextView) screen.findViewById(R.id.lam_user_password_input_edit)).setText("");
		AposTestSupport.type(screen, R.id.lam_user_password_input_edit, right);
		AposTestSupport.tap(screen, R.id.lam_user_phone_next_step_btn);
		assertNotNull(AposTestSupport.followTo(screen, HomePageActivity.class));
	}

	/**
	 * Types a code other than the one the server sent into the field and taps the button: the
	 * screen stays; gives the message of the prompt it shows, which the user closes, then types the
	 * code sent in place of the wrong one.
	 */
	static String mistypeCode(Activity screen, int fieldId, int buttonId, String sent) throws Exception {
		AposTestSupport.type(screen, fieldId, sent.equals("000000") ? "111111" : "000000");
		AposTestSupport.tap(screen, buttonId);
		assertEquals(screen, AposTestSupport.follow(screen));
		String message = closePrompt();
		((TextView) screen.findViewById(fieldId)).setText("");
		AposTestSupport.type(screen, fieldId, sent);
		return message;
	}

	/**
	 * The message of the prompt on top, which the user then closes with its button.
	 */
	static String closePrompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(R.id.com_prompt_dialog_tv)).getText().toString();
		AposTestSupport.tap(dialog.findViewById(R.id.com_sure_btn));
		return message;
	}

	/**
	 * A user registered on the server who has not used this phone (no device of his is bound).
	 */
	static StubUserStore.User userNewToThisPhone(String phone, String password) {
		return StubUserStore.addUser(phone, password, null);
	}

	/**
	 * A user registered on the server who used this phone before (its device is bound).
	 */
	static StubUserStore.User userOfThisPhone(String phone, String password) {
		return StubUserStore.addUser(phone, password,
				DUIDManager.getInstance(RuntimeEnvironment.getApplication()).getLocalDUID());
	}
}
