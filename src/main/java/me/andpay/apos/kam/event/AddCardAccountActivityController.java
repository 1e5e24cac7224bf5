/*
 * Empties the card account text field when its clear icon is clicked; clicks on any other view do
 * nothing.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCardAccountActivityController extends AbstractEventController {
	
	@Override
	public void onClick(Activity activity, FormBean formBean, View ev) {
		AddUserCardAccountActivity addUserCardAccountActivity = (AddUserCardAccountActivity)activity;
		int viewId = ev.getId();
		if(viewId == R.id.kam_account_clear_img){
			addUserCardAccountActivity.accountText.setText("");
		}
	}
}
