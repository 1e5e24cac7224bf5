/*
 * Passes ID card recognition results to the PhotoChallengeActivity it was built with: the error
 * message on failure and the scan response on success. With any other activity both calls do
 * nothing.
 */
package me.andpay.apos.tcm.callback.impl;

import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.callback.DiscernIDCardCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

/**
 * 身份证识别结果回调
 */
@CallBackHandler
public class DiscernIDCardCallbackImpl implements DiscernIDCardCallback {

	private TiActivity tiActivity;

	public DiscernIDCardCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void discernIDCardFaild(String errMsg) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			activity.discernIDCardFaild(errMsg);
		}
	}

	@Override
	public void discernIDCardSuccess(IdCardScanResponse rsp) {
		if(tiActivity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity activity = (PhotoChallengeActivity)tiActivity;
			// The response is handed over as received, with no null or content check here.
			activity.discernIDCardSuccess(rsp);
		}
	}

}
