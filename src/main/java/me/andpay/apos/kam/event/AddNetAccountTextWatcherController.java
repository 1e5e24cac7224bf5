/*
 * Watches the add-network-account input. After each edit, the clear icon shows only for non-empty,
 * focused text. During each edit, the activity re-runs validateInputData to update the screen.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.kam.activity.AddNetAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddNetAccountTextWatcherController extends AbstractEventController {
 
	/**
	 * Holds the field's text as it was just before the latest edit, captured in beforeTextChanged.
	 */
	private String unchangedText;
	private String changedText;
 
    @Override
    public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
    	AddNetAccountActivity currentActivity = (AddNetAccountActivity)activity;
    	if(currentActivity.addText.length() > 0 && currentActivity.addText.hasFocus()){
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
		AddNetAccountActivity currentActivity = (AddNetAccountActivity)activity;
		// Validation runs on every change, including deletions that empty the field.
		currentActivity.validateInputData();
	}
}
