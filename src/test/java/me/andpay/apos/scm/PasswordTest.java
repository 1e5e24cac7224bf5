package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.scm.activity.ScmNewChangePwdActivity;
import me.andpay.apos.scm.activity.ScmNewForgetPwdActivity;
import me.andpay.apos.scm.activity.ScmPasswordSetActivity;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * The login password changed inside settings: the old one is checked by the server, the new one
 * replaces it there; a forgotten one is reset with the code the server texts.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AposTestSupport {

	private ScmNewChangePwdActivity openChange() throws Exception {
		ScmPasswordSetActivity set = AposTestSupport.start(ScmPasswordSetActivity.class, null);
		ListView list = (ListView) set.findViewById(R.id.scm_common_set_list);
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
		change.findViewById(R.id.scm_pwd_sure_btn).performClick();
		AposTestSupport.pump();
	}

	@Test
	public void passwordIsChangedAfterTheOldOneIsChecked() throws Exception {
		AposTestSupport.login();
		change(openChange(), AposTestSupport.PASSWORD, "xyz98765");
		assertEquals("xyz98765", user().password);
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
		AposTestSupport.login();
		ScmNewChangePwdActivity change = openChange();
		change.findViewById(R.id.lam_forget_password_tv).performClick();
		AposTestSupport.pump();
		ScmNewForgetPwdActivity forget = AposTestSupport.next(change, ScmNewForgetPwdActivity.class);
		forget.verifyCodeEt.setText(StubUserStore.lastCode(user().userName));
		forget.newPwdEt.setText("new12345");
		forget.repeatPwdEt.setText("new12345");
		forget.sureButton.performClick();
		AposTestSupport.pump();
		assertEquals("new12345", user().password);
	}

	@Test
	public void wrongOldPasswordLeavesThePasswordAsItWas() throws Exception {
		AposTestSupport.login();
		change(openChange(), "wrong111", "xyz98765");
		assertEquals(AposTestSupport.PASSWORD, user().password);
	}
}
