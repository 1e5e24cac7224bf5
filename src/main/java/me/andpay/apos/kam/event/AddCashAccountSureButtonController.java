/*
 * Hands clicks on the cash account screen's buttons to UserAcountHelper.userAccountOperator, along
 * with the screen's current userAccount and a callback. The callback routes hide, delete, validate
 * and add requests to the cash screen's own methods. Pressing Enter adds the cash account
 * directly, without going through the helper.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.apos.kam.helper.UserAcountHelper;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCashAccountSureButtonController extends AbstractEventController {
	@Override
	public void onClick(final Activity activity, FormBean formBean, View view) {
		final AddUserCashAccountActivity addUserCashAccountActivity = (AddUserCashAccountActivity)activity;
		UserAcountHelper.userAccountOperator(addUserCashAccountActivity, view,
				addUserCashAccountActivity.userAccount, new UserAcountHelper.UserAcountHelperCallback() {
			
			@Override
			public void hiddenCashAccount() {
				addUserCashAccountActivity.hiddenCashAccount();
				
			}
			
			@Override
			public void deleteAccount() {
				addUserCashAccountActivity.deleteCashAccount();
				
			}
			
			@Override
			public boolean validateAccount() {
				return addUserCashAccountActivity.validateAccount();
			}
			
			@Override
			public void addAccount() {
				addUserCashAccountActivity.addCashAccount();
			}
		});

		
	}
	
	@Override
	public boolean onKey(Activity activity,
			FormBean formBean, View v,
			int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_ENTER) {
            switch (event.getAction()) {
            // Acting only on key release means one Enter press adds the account once, not on both
            // down and up.
            case KeyEvent.ACTION_UP:
            	final AddUserCashAccountActivity addUserCashAccountActivity = (AddUserCashAccountActivity)activity;
            	addUserCashAccountActivity.addCashAccount();
                break;
            } 
        } 
		// Returning false leaves the event unconsumed, so default Enter handling continues.
		return false; 
	}
}
