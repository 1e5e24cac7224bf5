/*
 * Click handler for the transaction screen: any click casts the activity to TxnAcitivty and calls
 * reInput on its txnControl.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class TxnBackEventControl extends AbstractEventController{

	@Override
	public void onClick(Activity activity, FormBean formBean, View source) {
		TxnAcitivty txnAcitivty = (TxnAcitivty) activity;
		txnAcitivty.txnControl.reInput();
	}
}
