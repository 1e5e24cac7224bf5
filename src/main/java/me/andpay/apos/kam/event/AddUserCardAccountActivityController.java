/*
 * Handles taps on the bank row of the add-card-account screen, either pulling focus off the
 * account field or opening the bank list.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddUserCardAccountActivityController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
    	AddUserCardAccountActivity currentActivity = (AddUserCardAccountActivity) activity;
    	int id = v.getId();
    	if(id == R.id.kam_select_bank_content_lay){
   			// While the account field has focus, a tap only moves focus onto the bank row,
   			// including from touch. A later tap, made with focus already elsewhere, opens the
   			// list.
   			if(currentActivity.accountText.hasFocus()){
   				currentActivity.selectBankList.setFocusable(true);
   				currentActivity.selectBankList.setFocusableInTouchMode(true);
   				currentActivity.selectBankList.requestFocus();
   				currentActivity.selectBankList.requestFocusFromTouch();
   			}else{
   	    		Intent intent = new Intent(currentActivity, BankListActivity.class);
   	    		// The list opens in transfer mode with isEnabled set. Its choice returns to the
   	    		// activity under request code 1.
   	    		intent.putExtra("bankListType", "transfer");
   	    		intent.putExtra("isEnabled", true);
   	    		currentActivity.startActivityForResult(intent, 1);
   			}
    	}
    }
}
