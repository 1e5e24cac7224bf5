/*
 * Handles clicks on the add-category screen; only the clear icon has an effect, emptying the name
 * field.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCategoryActivityController extends AbstractEventController {
	 
    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
    	AddCategoryActivity currentActivity = (AddCategoryActivity) activity;
    	int id = v.getId();
    	// Clicks on any other view id pass through with no effect.
    	if(id == R.id.kam_add_clear_img){
    		//clear content
    		currentActivity.addText.setText("");
    	}
    }
}
