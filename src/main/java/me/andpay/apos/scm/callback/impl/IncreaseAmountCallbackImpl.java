/*
 * Passes every result of the quota-raise flow to IncreaseAmountActivity: the index query's
 * response or error, the raise response, and a separate general error, each to the activity method
 * of the same name.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.ac.term.api.cif.RaiseQuotaIndexResponse;
import me.andpay.ac.term.api.raiseQuota.RaiseQuotaResp;
import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.apos.scm.callback.IncreaseAmountCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class IncreaseAmountCallbackImpl implements IncreaseAmountCallback {
	
	private IncreaseAmountActivity activity;
	
	public IncreaseAmountCallbackImpl(IncreaseAmountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Kept apart from queryError; each error kind goes to its own activity method.
	 */
	@Override
	public void getError(String message) {
		
		activity.getError(message);
	}

	@Override
	public void querySuccess(RaiseQuotaIndexResponse response) {
		
		activity.querySuccess(response);
	}

	@Override
	public void queryError(String message) {
		
		activity.queryError(message);
	}

	@Override
	public void raiseSuccess(RaiseQuotaResp resp) {
		
		activity.raiseSuccess(resp);
	}
}
