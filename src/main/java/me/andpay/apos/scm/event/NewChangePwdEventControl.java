/*
 * Routes clicks on the new change-password screen. The confirm button runs the activity's password
 * change, and the forget-password link requests a verification code. Each action is followed by
 * its own analytics event.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ScmNewChangePwdActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class NewChangePwdEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean bean, View v) {
		ScmNewChangePwdActivity changePwdActivity = (ScmNewChangePwdActivity) activity;
		// Only the two ids below act; a click on any other bound view reaches default and does
		// nothing.
		int viewId = v.getId();
		switch (viewId) {
			case R.id.scm_pwd_sure_btn: 
				changePwdActivity.changePwd(); //点击确定
				EventPublisherManager.getInstance().publishOriginalEvent("v_scm_newChangePwdPage_sureBtn_click", null);	//手机新改密点击确认
				break;
			case R.id.lam_forget_password_tv: //点击忘记密码
				changePwdActivity.getVerificationCode();
				EventPublisherManager.getInstance().publishOriginalEvent("v_scm_newChangePwdPage_forgetPwd_click", null);	//手机新改密点击忘记密码
				break;
			default:
				break;
		}

	}

}
