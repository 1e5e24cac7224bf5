/*
 * Manages the change-password screen as the user types. During each change, the confirm button is
 * enabled only while all three password fields are non-empty. After each change, every field's
 * clear icon is shown or hidden by the same text-plus-focus rule that PwdFocusChangeController
 * applies on focus changes.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.scm.activity.ScmChangePwdActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PwdTextChangeEventController extends AbstractEventController {

	@Override
	public void onTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int before, int count) {
		ScmChangePwdActivity pwdActivity = (ScmChangePwdActivity) activity;
		// No trimming and no minimum length apply here, unlike the new-password screens. Any
		// non-empty text in all three fields enables the button, and emptying any one of them
		// disables it again.
		if (!StringUtil.isEmpty(pwdActivity.getOldPwd().getText().toString()) && !StringUtil.isEmpty(pwdActivity.getNewPwd().getText().toString()) && !StringUtil.isEmpty(pwdActivity
				.getRepeatPwd().getText().toString())) {
			pwdActivity.getSureButton().setEnabled(true);
		} else {
			pwdActivity.getSureButton().setEnabled(false);
		}

	}

	@Override
	public void afterTextChanged(Activity activity, FormBean bean, Editable s) {
		ScmChangePwdActivity pwdActivity = (ScmChangePwdActivity) activity;
		// Repeating the focus rule here keeps the icons correct while typing. For example,
		// deleting the last character of the focused old-password field hides its icon straight
		// away, without waiting for a focus change.
		if (pwdActivity.oldPwd.length() > 0 && pwdActivity.oldPwd.hasFocus()) {
			pwdActivity.lam_old_password_edit_clear_img.setVisibility(View.VISIBLE);// 设置密码后面删除按钮
		} else {
			pwdActivity.lam_old_password_edit_clear_img.setVisibility(View.INVISIBLE);
		}

		if (pwdActivity.newPwd.length() > 0 && pwdActivity.newPwd.hasFocus()) {
			pwdActivity.lam_new_password_edit_clear_img.setVisibility(View.VISIBLE);// 设置新密码后面删除按钮
		} else {
			pwdActivity.lam_new_password_edit_clear_img.setVisibility(View.INVISIBLE);
		}

		if (pwdActivity.repeatPwd.length() > 0 && pwdActivity.repeatPwd.hasFocus()) {
			pwdActivity.lam_repeat_password_edit_clear_img.setVisibility(View.VISIBLE);// 设置重复密码后面删除按钮
		} else {
			pwdActivity.lam_repeat_password_edit_clear_img.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int count, int after) {

	}

}
