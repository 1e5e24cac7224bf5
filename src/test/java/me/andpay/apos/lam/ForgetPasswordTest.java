package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.activity.CompleteSetPasswordActivity;
import me.andpay.apos.lam.activity.ContactServiceActivity;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.lam.activity.SetNewPasswordActivity;
import me.andpay.apos.lam.activity.UserLoginActivity;
import me.andpay.apos.scm.model.AposSetItemModel;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * A user who forgot the password sets a new one from the login screen (lam_forget_password_flow),
 * proving the phone by the code the server sends; the password changed is his, though another user
 * logged in and out on the phone before.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends AposTestSupport {

	@Test
	public void forgottenPasswordIsReplacedForTheUserWhoProvedThePhone() throws Exception {
		// another user of this phone logs in and out first
		HomePageActivity home = AposTestSupport.loginThroughScreens();
		StubUserStore.User other = StubUserStore.user(
				((LoginUserInfo) AposContextUtil.getAppContext(home).getAttribute("login_user")).getUserName());
		Activity settings = AposTestSupport.tapMeRow(home, "设置");
		ListView rows = (ListView) settings.findViewById(R.id.scm_scm_logout_list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if ("安全退出".equals(((AposSetItemModel) rows.getAdapter().getItem(i)).getItemName())) {
				rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
			}
		}
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn));
		assertEquals(NewUserLoginActivity.class, AposTestSupport.follow(settings).getClass());

		StubUserStore.User user = LamTestSupport.userOfThisPhone("13712340005", "Abc12345");
		Activity screen = openForgetPassword();
		assertEquals("手机号仍在使用", texts(screen.findViewById(R.id.lam_select_phone_type_rl1)));
		assertEquals("手机号已停用", texts(screen.findViewById(R.id.lam_select_phone_type_rl2)));
		// the number is still the user's
		tap(screen, R.id.lam_select_phone_type_rl1);
		tap(screen, R.id.lam_select_phone_type_comfirm_btn);
		screen = AposTestSupport.follow(screen);
		// the field holds the number last logged in; the user clears it and types his own
		tap(screen, R.id.lam_input_phone_clear_img);
		AposTestSupport.type(screen, R.id.lam_input_phone_et, "13712340005");
		// the user types for a while; a quicker click may count as a double click
		Thread.sleep(1500);
		tap(screen, R.id.lam_input_phone_btn);
		screen = AposTestSupport.follow(screen);
		String code = StubUserStore.lastCode("13712340005");
		assertEquals("验证码", AposTestSupport.textOnScreen(screen.getWindow().getDecorView(), R.id.titlebar_title));

		assertEquals("验证码输入错误，请重新输入！", LamTestSupport.mistypeCode(screen, R.id.lam_verification_code_et,
				R.id.lam_verification_code_confirm_btn, code));
		Thread.sleep(1500);
		assertTrue(screen.findViewById(R.id.lam_verification_code_confirm_btn).isEnabled());
		tap(screen, R.id.lam_verification_code_confirm_btn);
		screen = AposTestSupport.follow(screen);
		assertEquals(SetNewPasswordActivity.class, screen.getClass());
		assertEquals("设置密码", AposTestSupport.textOnScreen(screen.getWindow().getDecorView(), R.id.titlebar_title));

		AposTestSupport.type(screen, R.id.lam_set_newpassword_et, "Xyz12345");
		AposTestSupport.type(screen, R.id.lam_set_newpassword_repeate_et, "Xyz12345");
		tap(screen, R.id.lam_set_newpassword_comfirm_btn);
		screen = AposTestSupport.follow(screen);
		assertEquals(CompleteSetPasswordActivity.class, screen.getClass());
		assertEquals("Xyz12345", user.password);
		assertEquals(AposTestSupport.PASSWORD, other.password);

		// from the app's start the old password is refused and the new one logs in
		screen = AposTestSupport.openApp();
		if (screen instanceof NewUserLoginActivity) {
			tap(screen, R.id.lam_user_phone_login_other);
			screen = AposTestSupport.follow(screen);
		}
		screen = LamTestSupport.enterPhone(screen, "13712340005");
		assertEquals(NewUserLoginActivity.class, screen.getClass());
		LamTestSupport.mistypePasswordThenLogIn(screen, "Abc12345", "Xyz12345");
	}

	/**
	 * The login screen's forgotten-password link: the choice whether the number is still in use.
	 * The login screens of today's start have no link to the forgotten-password flow; the login
	 * screen that has it is opened by its action, as the app's other screens open it.
	 */
	private static Activity openForgetPassword() throws Exception {
		Activity screen = AposTestSupport.start(UserLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".lam.user.login.activity")
						.setClass(RuntimeEnvironment.getApplication(), UserLoginActivity.class));
		// 记住密码 shows once, beside its box
		assertEquals("记住密码", AposTestSupport.textOnScreen(screen.getWindow().getDecorView(), R.id.lam_save_pwd_tv));
		assertEquals(2, texts(screen.getWindow().getDecorView()).split("记住密码", -1).length);
		tap(screen, R.id.lam_user_forget_password_text);
		return AposTestSupport.follow(screen);
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	@Test
	public void aNumberNoLongerUsedLeadsToCustomerService() throws Exception {
		AposTestSupport.openApp();
		Activity screen = openForgetPassword();
		tap(screen, R.id.lam_select_phone_type_rl2);
		tap(screen, R.id.lam_select_phone_type_comfirm_btn);
		screen = AposTestSupport.follow(screen);
		assertEquals(ContactServiceActivity.class, screen.getClass());

		// the user lets the app call
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		tap(screen, R.id.lam_contact_service_btn);
		AposTestSupport.pump();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + screen.getString(R.string.config_service_phonenumber_str), call.getDataString());
	}
}
