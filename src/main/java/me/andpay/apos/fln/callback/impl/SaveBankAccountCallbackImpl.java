/*
 * Callback for saving a bank account. Both handlers are empty, so a save result, success or
 * failure, changes nothing on the bound FlnBankAccountActivity.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.apos.fln.activity.FlnBankAccountActivity;
import me.andpay.apos.fln.callback.SaveBankAccountCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class SaveBankAccountCallbackImpl implements SaveBankAccountCallback{
	
	private FlnBankAccountActivity activity;
	
	public SaveBankAccountCallbackImpl(FlnBankAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSaveSuccess() {
		
	}

	@Override
	public void onSaveFailed(String failMessage) {
		
	}
}
