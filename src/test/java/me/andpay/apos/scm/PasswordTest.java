package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.scm.activity.ScmNewChangePwdActivity;
import me.andpay.apos.scm.activity.ScmNewForgetPwdActivity;
import me.andpay.apos.scm.activity.ScmPasswordSetActivity;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * The login password changed inside settings (我 → 设置 → 账户安全): the old one is checked by the
 * server, the new one replaces it there; a forgotten one is reset with the code the server texts.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AposTestSupport {

	/** 我 → 设置 → 账户安全 → the login password row. */
	private ScmNewChangePwdActivity openChange(HomePageActivity home) throws Exception {
		ScmPasswordSetActivity set = (ScmPasswordSetActivity) AposTestSupport.tapSettingsRow(home, "账户安全");
		// the title bar is a row high and both lists show below it
		View bar = AposTestSupport.onScreen(set.findViewById(R.id.com_titlebar));
		assertTrue(bar.getHeight() * 5 < bar.getRootView().getHeight());
		AposTestSupport.onScreen(set.findViewById(R.id.scm_common_set1_list));
		ListView list = AposTestSupport.onScreen((ListView) set.findViewById(R.id.scm_common_set_list));
		list.performItemClick(null, 0, 0);
		return AposTestSupport.next(set, ScmNewChangePwdActivity.class);
	}

	private static StubUserStore.User user() {
		return StubUserStore.user((String) AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("login_his_user"));
	}

	private static void change(ScmNewChangePwdActivity change, String oldPwd, String newPwd) throws Exception {
		change.getOldPwd().setText(oldPwd);
		change.getNewPwd().setText(newPwd);
		change.getRepeatPwd().setText(newPwd);
		AposTestSupport.tap(change, R.id.scm_pwd_sure_btn);
		AposTestSupport.pump();
	}

	@Test
	public void passwordIsChangedAfterTheOldOneIsChecked() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens();
		// 设置's upper list (账户安全, 查看版本, 意见反馈) shows
		AposTestSupport.onScreen(AposTestSupport.tapMeRow(home, "设置").findViewById(R.id.scm_set_list));
		change(openChange(home), AposTestSupport.PASSWORD, "xyz98765");
		assertEquals("xyz98765", user().password);
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens();
		ScmNewChangePwdActivity change = openChange(home);
		AposTestSupport.tap(change, R.id.lam_forget_password_tv);
		AposTestSupport.pump();
		ScmNewForgetPwdActivity forget = AposTestSupport.next(change, ScmNewForgetPwdActivity.class);
		forget.verifyCodeEt.setText(StubUserStore.lastCode(user().userName));
		forget.newPwdEt.setText("new12345");
		forget.repeatPwdEt.setText("new12345");
		AposTestSupport.tap(forget.sureButton);
		AposTestSupport.pump();
		assertEquals("new12345", user().password);
	}

	@Test
	public void wrongOldPasswordLeavesThePasswordAsItWas() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens();
		change(openChange(home), "wrong111", "xyz98765");
		assertEquals(AposTestSupport.PASSWORD, user().password);
	}
}
