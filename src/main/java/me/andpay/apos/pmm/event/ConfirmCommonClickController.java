/*
 * Receives clicks from the repayment confirmation screen. It casts the activity to
 * ConfirmRepaymentActivity and branches on the clicked view's id.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.pmm.activity.ConfirmRepaymentActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ConfirmCommonClickController extends AbstractEventController{

	public ConfirmCommonClickController() {
		super();
	}

	public void onClick(Activity activity, FormBean form, View v) {
		// Throws ClassCastException if the activity is of any other type.
		ConfirmRepaymentActivity confirmRepaymentActivity = (ConfirmRepaymentActivity) activity;
		switch(v.getId()) {
		
		}
	}
	
}
