/*
 * Handles a click on the post-voucher screen by asking the activity's TxnControl to return to the
 * home page, whatever view was clicked.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class NewTxnEventControl extends AbstractEventController {
	
    public void onClick(Activity activity,FormBean formBean,View view){
    	PostVoucherActivity payPhoneActivity = (PostVoucherActivity)activity;
    	payPhoneActivity.txnControl.backHomePage(payPhoneActivity);
    }
    
}
