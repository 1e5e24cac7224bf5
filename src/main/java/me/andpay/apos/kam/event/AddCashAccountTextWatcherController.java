/*
 * Keeps the add-cash-account screen's controls in step with the account field as its text changes.
 * After each edit, the clear icon shows only for non-empty, focused text. During each edit, the
 * confirm button is enabled only when the field holds at least one character.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCashAccountTextWatcherController extends AbstractEventController {
 
	/**
	 * Holds the field's text as it was just before the latest edit, captured in beforeTextChanged.
	 */
	private String unchangedText;
	private String changedText;
 
    @Override
    public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
    	AddUserCashAccountActivity currentActivity = (AddUserCashAccountActivity)activity;
    	if(currentActivity.accountText.length() > 0 && currentActivity.accountText.hasFocus()){
    		currentActivity.clearImage.setVisibility(View.VISIBLE);
    	}else{
    		currentActivity.clearImage.setVisibility(View.INVISIBLE);
    	}
	}
 
    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
	    unchangedText = s.toString();
	}
	
	@Override
    public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		// The field's current length decides the button: 0 disables it, so an emptied field cannot
		// be confirmed, and 1 or more enables it.
		AddUserCashAccountActivity currentActivity = (AddUserCashAccountActivity)activity;
		if (currentActivity.accountText.length() >= 1) {
			currentActivity.sureButton.setEnabled(true);
		} else {
			currentActivity.sureButton.setEnabled(false);
		}
	}
}
