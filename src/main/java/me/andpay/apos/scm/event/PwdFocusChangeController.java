/*
 * Keeps each password field's clear icon in step with focus. Each time any bound field gains or
 * loses focus, all three icons are recalculated.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.scm.activity.ScmChangePwdActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PwdFocusChangeController extends AbstractEventController {

	@Override
	public void onFocusChange(Activity activity, FormBean bean, View v, boolean hasFocus) {
		ScmChangePwdActivity pwdActivity = (ScmChangePwdActivity) activity;
		// An icon is visible only when its field has text and currently holds focus; otherwise it
		// is INVISIBLE, so it keeps its layout space. Only one view can hold focus at a time, so
		// at most one icon shows. For example, text in all three fields with focus in the
		// new-password field shows only that field's icon.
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
}
