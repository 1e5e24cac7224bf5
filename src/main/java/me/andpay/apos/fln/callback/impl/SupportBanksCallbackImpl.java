/*
 * Passes support-bank query results straight to FlnSupportBanksActivity: the bank map on success,
 * the error message as a system error on failure, and network errors to its network handler.
 */
package me.andpay.apos.fln.callback.impl;

import java.util.Map;

import me.andpay.apos.fln.activity.FlnSupportBanksActivity;
import me.andpay.apos.fln.callback.SupportBanksCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class SupportBanksCallbackImpl implements SupportBanksCallback {
	private FlnSupportBanksActivity activity;
	
	public SupportBanksCallbackImpl(FlnSupportBanksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void querySuccess(Map<String,String> supportBanks) {
		activity.querySuccess(supportBanks);
	}

	@Override
	public void queryFailed(String errorMessage) {
		activity.onSystemError(errorMessage);
	}

	@Override
	public void networkError() {
		activity.onNetworkError();
	}

 	
}
