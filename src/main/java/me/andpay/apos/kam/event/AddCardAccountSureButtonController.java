/*
 * Hands clicks on the card account screen's buttons to UserAcountHelper.userAccountOperator, along
 * with the screen's current userAccount and a callback. The callback routes hide, delete, validate
 * and add requests to the card screen's own methods. Pressing Enter adds the card account
 * directly, without going through the helper.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.apos.kam.helper.UserAcountHelper;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCardAccountSureButtonController extends AbstractEventController {
	@Override
	public void onClick(final Activity activity, 
			FormBean formBean, 
			View view) {
		final AddUserCardAccountActivity addUserCardAccountActivity = (AddUserCardAccountActivity)activity;
		
		UserAcountHelper.userAccountOperator(addUserCardAccountActivity, view,
				addUserCardAccountActivity.userAccount, new UserAcountHelper.UserAcountHelperCallback() {
			
			@Override
			public void hiddenCashAccount() {
				addUserCardAccountActivity.hiddenCardAccount();
			}
			
			
			@Override
			public void deleteAccount() {
				addUserCardAccountActivity.deleteCardAccount();
			}
			
			
			@Override
			public boolean validateAccount() {
				return addUserCardAccountActivity.validateAccount();
			}
			@Override
			public void addAccount() {
				addUserCardAccountActivity.addCardAccount();
			}
		});
	}
	
	@Override
	public boolean onKey(Activity activity,
			FormBean formBean, View v,
			int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_ENTER) {
            switch (event.getAction()) {
            // Only key release acts, so one Enter press adds once rather than on both down and up.
            case KeyEvent.ACTION_UP:
            	final AddUserCardAccountActivity addUserCardAccountActivity = (AddUserCardAccountActivity)activity;
            	addUserCardAccountActivity.addCardAccount();
                break;
            } 
        } 
		// Returning false leaves the key event unconsumed, so the field's default Enter handling
		// still runs.
		return false; 
	}
}
