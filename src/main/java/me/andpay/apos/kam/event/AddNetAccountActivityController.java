/*
 * Handles clicks on the add-network-account screen; only the clear icon has an effect, emptying
 * the input field.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.AddNetAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddNetAccountActivityController extends AbstractEventController {
	 
    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
    	AddNetAccountActivity currentActivity = (AddNetAccountActivity) activity;
    	int id = v.getId();
    	// Clicks on any other view id pass through with no effect.
    	if(id == R.id.kam_account_clear_img){
    		//clear content
    		currentActivity.addText.setText("");
    	}
    }
}
