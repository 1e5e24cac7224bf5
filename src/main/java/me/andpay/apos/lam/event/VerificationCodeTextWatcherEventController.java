/*
 * On each text change in the verification-code field, enables the confirm button only when the
 * field holds exactly six characters and disables it otherwise; the before and after callbacks do
 * nothing.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.lam.activity.VerificationCodeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class VerificationCodeTextWatcherEventController extends AbstractEventController {

	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {

		VerificationCodeActivity verificationCodeActivity = (VerificationCodeActivity)activity;
		// Length counts characters, not digits, and anything other than six, such as 5 or 7,
		// disables the button.
		if(verificationCodeActivity.lam_verification_code_et.length() == 6) {
			verificationCodeActivity.lam_verification_code_confirm_btn.setEnabled(true);
		} else {
			verificationCodeActivity.lam_verification_code_confirm_btn.setEnabled(false);
		}
	}
	
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		
	}

	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
	}
}
