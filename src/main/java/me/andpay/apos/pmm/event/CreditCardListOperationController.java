/*
 * Reloads the saved credit card list by calling CreditCardListActivity.queryAll when the screen
 * asks for a refetch.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;

import me.andpay.apos.pmm.activity.CreditCardListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CreditCardListOperationController extends AbstractEventController {

	public CreditCardListOperationController() {
		super();
	}

	/**
	 * The activity must be a CreditCardListActivity, or the cast fails.
	 */
	public void onRefetch(Activity activity, FormBean form) {
		CreditCardListActivity creditCardListActivity = (CreditCardListActivity) activity;
		creditCardListActivity.queryAll();
	}
	
}
