/*
 * Shows the add-cash-account screen's clear icon only while the account field holds text and has
 * focus, and hides it otherwise.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCashAccountTextFocusChangeController extends AbstractEventController {
 
 
    @Override
    public void onFocusChange(Activity activity, FormBean formBean,
			View v, boolean hasFocus) {
    	// The cast fails with ClassCastException on any other activity. The condition reads the
    	// account field's own focus rather than the hasFocus argument, so it judges that field
    	// whichever view fired the event.
    	AddUserCashAccountActivity currentActivity = (AddUserCashAccountActivity)activity;
    	if(currentActivity.accountText.length() > 0 && currentActivity.accountText.hasFocus()){
    		currentActivity.clearImage.setVisibility(View.VISIBLE);
    	}else{
    		currentActivity.clearImage.setVisibility(View.INVISIBLE);
    	}
	}
 
}
