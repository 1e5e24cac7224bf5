/*
 * Keeps the clear icon beside the verification code field in step with that field's text. Only
 * afterTextChanged acts: it shows the icon when the field holds at least one character and has
 * focus, and hides it otherwise. An empty field, or one the user has moved away from, therefore
 * shows no icon.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.umm.activity.UserEditActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 验证码输入框内容改出监听事件
 * @scm
 */
public class UserEditCodeTextWatcher extends AbstractEventController {

	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		UserEditActivity userEditActivity = (UserEditActivity) activity;

		if (userEditActivity.scm_user_edit_code.length() > 0 && userEditActivity.scm_user_edit_code.hasFocus()) {
			userEditActivity.scm_user_edit_code_clear_img.setVisibility(View.VISIBLE);
		} else {
			userEditActivity.scm_user_edit_code_clear_img.setVisibility(View.INVISIBLE);
		}
	}

	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
		
	}

	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
		
	}


}
