/*
 * Keeps the add-category screen in step with its name field as text changes. After each edit, the
 * clear icon shows only for non-empty, focused text. During each edit, the confirm button is
 * enabled only when the field holds at least one character.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCategoryTextWatcherController extends AbstractEventController {
 
	/**
	 * Holds the field's text as it was just before the latest edit, captured in beforeTextChanged.
	 */
	private String unchangedText;
	private String changedText;
 
    @Override
    public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
    	AddCategoryActivity currentActivity = (AddCategoryActivity)activity;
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
		// A length of 0 disables confirm, so an emptied name cannot be submitted; typing one
		// character, for example, re-enables it.
		AddCategoryActivity currentActivity = (AddCategoryActivity)activity;
		if (currentActivity.addText.length() >= 1) {
			currentActivity.sureButton.setEnabled(true);
		} else {
			currentActivity.sureButton.setEnabled(false);
		}
	}
}
