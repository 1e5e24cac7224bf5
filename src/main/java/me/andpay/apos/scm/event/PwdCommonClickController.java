/*
 * Clears one of the three password fields on the change-password screen, depending on which clear
 * icon was clicked.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ScmChangePwdActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PwdCommonClickController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean bean, View v) {
		ScmChangePwdActivity pwdActivity = (ScmChangePwdActivity) activity;
		int id = v.getId();
		switch (id) {
			case R.id.lam_old_password_edit_clear_img: // 点击旧密码清除
				// Each clear icon empties only its own field. Any other id reaches default and
				// changes nothing.
				pwdActivity.oldPwd.setText("");
				break;
			case R.id.lam_new_password_edit_clear_img: // 点击新密码清除
				pwdActivity.newPwd.setText("");
				break;
			case R.id.lam_repeat_password_edit_clear_img: // 再次输入密码清除
				pwdActivity.repeatPwd.setText("");
				break;

			default:
				break;
		}

	}

}
