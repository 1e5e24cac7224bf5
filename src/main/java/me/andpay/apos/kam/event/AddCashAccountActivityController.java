/*
 * Empties the cash account text field when its clear icon is clicked; clicks on any other view do
 * nothing.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCashAccountActivityController extends AbstractEventController {
	
	@Override
	public void onClick(Activity activity, FormBean formBean, View v) {
		AddUserCashAccountActivity addUserCashAccountActivity = (AddUserCashAccountActivity)activity;
		if(v.getId() == R.id.kam_account_clear_img){
			addUserCashAccountActivity.accountText.setText("");
		}
		
	}
	
}
