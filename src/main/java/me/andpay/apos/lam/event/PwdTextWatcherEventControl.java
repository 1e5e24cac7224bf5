/*
 * Enables the change-password button only while the old, new and repeated password fields of
 * ChangePasswordActivity all hold text, re-checked on each text change; the before and after hooks
 * are empty.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.lam.activity.ChangePasswordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PwdTextWatcherEventControl extends AbstractEventController{
	@Override
	public void afterTextChanged(Activity arg0, FormBean arg1, Editable arg2) {
	}

	@Override
	public void beforeTextChanged(Activity arg0, FormBean arg1, CharSequence arg2, int arg3, int arg4, int arg5) {
	}

	@Override
	public void onTextChanged(Activity activity, FormBean arg1, CharSequence arg2, int arg3, int arg4, int arg5) {
		ChangePasswordActivity ac = (ChangePasswordActivity)activity;
		// Only emptiness is tested: one character in each field enables the button, and no length
		// or match rule applies here.
		if(ac.oldPwd.length() > 0 && ac.newPassword.length() > 0 && ac.rePassword.length() > 0)
		{
			ac.changePassword.setEnabled(true);
		}else{
			ac.changePassword.setEnabled(false);
		}
	}
}
