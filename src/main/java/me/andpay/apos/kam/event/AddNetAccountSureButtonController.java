/*
 * Handles the add-network-account screen. Tapping the company row opens a company picker that
 * returns a result. Any other click goes to UserAcountHelper together with callbacks into the
 * activity. Enter on key-up adds the account directly.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.KamProvider;
import me.andpay.apos.kam.activity.AddNetAccountActivity;
import me.andpay.apos.kam.activity.UserNetAccountListActivity;
import me.andpay.apos.kam.helper.UserAcountHelper;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddNetAccountSureButtonController extends AbstractEventController {	 
    @Override
    public void onClick(final Activity activity, final FormBean formBean, final View v) {
    	// The locals are final because the anonymous callback below captures them.
    	final AddNetAccountActivity currentActivity = (AddNetAccountActivity) activity;
    	
    	int id =  v.getId();
    	if(id == R.id.kam_select_company_content_lay){
        	Intent intent = new Intent();
        	intent.setClass(currentActivity,UserNetAccountListActivity.class);
        	// The picker's choice comes back through the activity's onActivityResult under
        	// KAM_USER_ACCOUNT_SEL_NETCOMPANY_REQUEST_CODE.
        	currentActivity.startActivityForResult(intent, KamProvider.KAM_USER_ACCOUNT_SEL_NETCOMPANY_REQUEST_CODE);
    	}else{
    		// The clicked view and current userAccount are handed to the helper, which reaches
    		// validate, add, delete and hide through these callbacks. Each callback simply
    		// forwards to the activity; the cash-named hide hook maps to hiding the net account.
    		UserAcountHelper.userAccountOperator(currentActivity, v, currentActivity.userAccount, new UserAcountHelper.UserAcountHelperCallback(){
        		@Override
        		public boolean validateAccount() {
        			return currentActivity.validateAccount();
        		}

        		@Override
        		public void addAccount() {
        			currentActivity.addNetAccount();
        			
        		}

        		@Override
        		public void deleteAccount() {
        			currentActivity.deleteNetAccount();
        		}

        		@Override
        		public void hiddenCashAccount() {
        			currentActivity.hiddenNetAccount();
        		}
        	});
    	}
    }
	
    @Override
    public boolean onKey(Activity activity, FormBean formBean, View v, int keyCode,
                    KeyEvent event) {
    	// Enter calls addNetAccount directly rather than going through the helper. The false
    	// return leaves the key event unconsumed.
    	if (keyCode==KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction() ) { 
    		 AddNetAccountActivity currentActivity = (AddNetAccountActivity) activity;
    		 currentActivity.addNetAccount();
        }
    	return false;
    } 

}
