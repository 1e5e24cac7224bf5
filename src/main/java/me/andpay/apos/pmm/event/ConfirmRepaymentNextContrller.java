/*
 * Sends the confirm button's click on the repayment confirmation screen to
 * ConfirmRepaymentActivity.submitTxn.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.pmm.activity.ConfirmRepaymentActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ConfirmRepaymentNextContrller extends AbstractEventController{

	public ConfirmRepaymentNextContrller() {
		super();
	}

	public void onClick(Activity activity, FormBean form, View v) {
		ConfirmRepaymentActivity confirmRepaymentActivity = (ConfirmRepaymentActivity) activity;
		// Clicks on any other view id are ignored.
		switch(v.getId()) {
		case R.id.repayment_confirm_btn:
			confirmRepaymentActivity.submitTxn();
			break;
		
		}
	}
	
}
