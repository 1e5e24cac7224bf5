/*
 * Relays the result of a bill-name change to the BillNameChangeActivity passed in at construction,
 * calling its success or failure method; the failure message is handed on unchanged.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.scm.activity.BillNameChangeActivity;
import me.andpay.apos.scm.callback.BillNameChangeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class BillNameChangeCallbackImpl implements BillNameChangeCallback {

	private BillNameChangeActivity activity;
	
	public BillNameChangeCallbackImpl(BillNameChangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void changeSuccess() {
		activity.changeSuccess();

	}

	@Override
	public void changeFaild(String message) {
		activity.changeFaild(message);

	}

}
