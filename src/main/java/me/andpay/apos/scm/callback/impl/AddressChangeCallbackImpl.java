/*
 * Forwards the outcome of an address change to the AddressChangeActivity given at construction:
 * success and failure each go straight to the matching activity method, and the failure message is
 * handed on unchanged.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.scm.activity.AddressChangeActivity;
import me.andpay.apos.scm.callback.AddressChangeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class AddressChangeCallbackImpl implements AddressChangeCallback { 

	private AddressChangeActivity activity;
	public AddressChangeCallbackImpl(AddressChangeActivity activity){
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
