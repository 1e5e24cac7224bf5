/*
 * Delivers referral-code binding results to the stored activity when it is a ReferralCodeActivity,
 * calling bindReferralCodeSuccess or passing the error message to bindReferralCodeFail.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.scm.activity.ReferralCodeActivity;
import me.andpay.apos.scm.callback.ReferralCodeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class ReferralCodeCallbackImpl implements ReferralCodeCallback {

	private TiActivity tiActivity;

	public ReferralCodeCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void bindReferralCodeSuccess() {
		// The instanceof test is also false for a null activity, so the result is dropped instead
		// of throwing.
		if(tiActivity instanceof ReferralCodeActivity){
			((ReferralCodeActivity)tiActivity).bindReferralCodeSuccess();
		}

	}

	@Override
	public void bindReferralCodeFail(String errorMsg) {
		if(tiActivity instanceof ReferralCodeActivity){
			((ReferralCodeActivity)tiActivity).bindReferralCodeFail(errorMsg);
		}

	}

}
