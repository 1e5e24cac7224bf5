/*
 * Forwards the result of a static pay-code request to the stored activity, but only when it is a
 * PayCodeActivity. Any other TiActivity, or null, gets neither the response nor the error message,
 * because the instanceof test fails.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.ac.term.api.txn.scancode.GenStaticCodeResp;
import me.andpay.apos.scm.activity.PayCodeActivity;
import me.andpay.apos.scm.callback.PayCodeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class PayCodeCallbackImpl implements PayCodeCallback {
	private TiActivity tiActivity;
	
	public PayCodeCallbackImpl(TiActivity tiActivity){
		this.tiActivity = tiActivity;
	}

	@Override
	public void getSuccess(GenStaticCodeResp genStaticCodeResp) {

		if (tiActivity instanceof PayCodeActivity) {
			((PayCodeActivity) tiActivity).getSuccess(genStaticCodeResp);
		}

	}

	@Override
	public void error(String errorMsg) {
		if (tiActivity instanceof PayCodeActivity){
			((PayCodeActivity) tiActivity).error(errorMsg);
		}

	}

}
