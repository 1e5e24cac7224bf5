/*
 * Reacts to typing in the two new-password fields of the set-new-password screen. On each text
 * change it enables the confirm button only when both fields hold text. After each change it shows
 * a field's clear icon only while that field has text and also has focus. Both handlers read the
 * activity's public view fields directly, so the activity passed in must be a
 * SetNewPasswordActivity.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.lam.activity.SetNewPasswordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SetNewPasswordTextWatcherEventController extends AbstractEventController {

	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {

		SetNewPasswordActivity setNewPasswordActivity = (SetNewPasswordActivity)activity;
		// Only emptiness is tested, not whether the two entries agree, so "a" in one field and "b"
		// in the other still enable the button.
		if(setNewPasswordActivity.lam_set_newpassword_et.length() > 0 && setNewPasswordActivity.lam_set_newpassword_repeate_et.length() > 0) {
			setNewPasswordActivity.lam_set_newpassword_comfirm_btn.setEnabled(true);
		} else {
			setNewPasswordActivity.lam_set_newpassword_comfirm_btn.setEnabled(false);
		}
	}
	
	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		SetNewPasswordActivity setNewPasswordActivity = (SetNewPasswordActivity)activity;
		if(setNewPasswordActivity.lam_set_newpassword_et.length() > 0 && setNewPasswordActivity.lam_set_newpassword_et.hasFocus()) {
			setNewPasswordActivity.lam_set_newpassword_clear_img.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's layout space, so the field does not
			// shift as the icon toggles.
			setNewPasswordActivity.lam_set_newpassword_clear_img.setVisibility(View.INVISIBLE);
		}
		
		if(setNewPasswordActivity.lam_set_newpassword_repeate_et.length() > 0 && setNewPasswordActivity.lam_set_newpassword_repeate_et.hasFocus()) {
			setNewPasswordActivity.lam_set_newpassword_repeate_clear_img.setVisibility(View.VISIBLE);
		} else {
			setNewPasswordActivity.lam_set_newpassword_repeate_clear_img.setVisibility(View.INVISIBLE);
		}
	}

	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		
	}

}
