/*
 * Hands quota-raise results straight to the activity, calling raiseSuccess or passing the error
 * message to raiseFaild. The activity given to the constructor must be non-null, since neither
 * handler checks it.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.scm.activity.RaiseQuotaActivity;
import me.andpay.apos.scm.callback.RaiseQuotaCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class RaiseQuotaCallbackImpl implements RaiseQuotaCallback {
	
	private RaiseQuotaActivity activity;
	
	public RaiseQuotaCallbackImpl(RaiseQuotaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void raiseSuccess() {
		activity.raiseSuccess();
	}

	@Override
	public void raiseFaild(String errorMsg) {
		activity.raiseFaild(errorMsg);
	}

}
