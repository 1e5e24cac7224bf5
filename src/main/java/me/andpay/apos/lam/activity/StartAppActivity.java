package me.andpay.apos.lam.activity;

import android.content.Intent;
import android.os.Bundle;

import me.andpay.apos.R;
import me.andpay.apos.lam.callback.impl.AutoLoginCallback;
import me.andpay.apos.lam.callback.impl.LoginCallBackHelper;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.help.LoginMeetConditionHelper;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.GestureVerifyActivity;
import me.andpay.apos.common.util.GestureUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;

import roboguice.inject.ContentView;

/**
 * First step of the start flow. Once the server answers and the device id is known
 * (LoginMeetConditionHelper), it leaves for the privacy page ("go_privacy") until the policy is
 * agreed, logs a remembered user in again with the saved password (AutoLoginCallback), or goes to
 * the login page of a known user ("success") or to phone number entry ("success2"). The auto
 * login goes on through AutoLoginCallback ("go_home", "activeCode", "success3"). Where the user
 * set a gesture password, GestureVerifyActivity asks it first; a false answer goes to the login page.
 */
@ContentView(R.layout.lam_firstpage_layout)
public class StartAppActivity extends AposBaseActivity {

	private static final int GESTURE_VERIFY_REQUEST_CODE = 1011;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		new LoginMeetConditionHelper().isNeedToRetryPage(this);
	}

	@Override
	protected void setStatusBar() {
		setStatusBar(R.color.common_background_1);
	}

	public void meetAllCondition() {
		if (!LoginCallBackHelper.getUnLoginPrivacyState(this)) {
			// PrivacyActivity starts this page again once the policy is agreed.
			nextSetup("go_privacy");
			return;
		}

		String hisUser = (String) getAppConfig().getAttribute("login_his_user");
		String hisPwd = (String) getAppConfig().getAttribute("login_his_pwd");
		if (StringUtil.isNotBlank(hisUser) && StringUtil.isNotBlank(hisPwd)) {
			if (GestureUtil.isOpenGesturePassword(getAppConfig()) && GestureUtil.hasGesturePassword(getAppConfig())) {
				Intent intent = new Intent(this, GestureVerifyActivity.class);
				intent.putExtra(GestureVerifyActivity.PARAM_PHONE_NUMBER, hisUser);
				startActivityForResult(intent, GESTURE_VERIFY_REQUEST_CODE);
			} else {
				autoLogin(hisUser, hisPwd);
			}
		} else if (StringUtil.isNotBlank(hisUser)) {
			nextSetup("success");
			finish();
		} else {
			nextSetup("success2");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != GESTURE_VERIFY_REQUEST_CODE || data == null) {
			return;
		}
		if (data.getBooleanExtra(GestureVerifyActivity.GESTURE_VERIFY_RESULT, false)) {
			autoLogin((String) getAppConfig().getAttribute("login_his_user"),
					(String) getAppConfig().getAttribute("login_his_pwd"));
		} else {
			nextSetup("success");
			finish();
		}
	}

	/**
	 * The saved password is the encrypted one, sent as is.
	 */
	private void autoLogin(String userName, String password) {
		UserLoginForm form = new UserLoginForm();
		form.setUserName(userName);
		form.setPassword(password);
		form.setAutoFlag(true);
		form.setEncryptedPwd(true);

		EventRequest request = generateSubmitRequest(this);
		request.open("/lam/login.action", "login", EventRequest.Pattern.async);
		request.getSubmitData().put(UserLoginForm.FORM_NAME, form);
		request.callBack(new AutoLoginCallback(this));
		request.submit();
	}
}
