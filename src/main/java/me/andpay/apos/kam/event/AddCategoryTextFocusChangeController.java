/*
 * Shows the add-category screen's clear icon only while the name field holds text and has focus,
 * and hides it otherwise.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCategoryTextFocusChangeController extends AbstractEventController {
 
 
    @Override
    public void onFocusChange(Activity activity, FormBean formBean,
			View v, boolean hasFocus) {
    	// The condition checks the name field's own focus, not the hasFocus argument, so it judges
    	// that field whichever view fired the event.
    	AddCategoryActivity currentActivity = (AddCategoryActivity)activity;
    	if(currentActivity.addText.length() > 0 && currentActivity.addText.hasFocus()){
    		currentActivity.clearImage.setVisibility(View.VISIBLE);
    	}else{
    		currentActivity.clearImage.setVisibility(View.INVISIBLE);
    	}
	}
 
}
