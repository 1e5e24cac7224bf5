/*
 * Forwards decrypt outcomes to WithdrawUpdateActivity, substituting a default score-failure
 * message when the failure text is null or empty.
 */
package me.andpay.apos.zmxy.callback.impl;

import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.fln.activity.WithdrawUpdateActivity;
import me.andpay.apos.zmxy.callback.DecryptCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class DecryptCallbackImpl implements DecryptCallback {
	private WithdrawUpdateActivity activity;

	public DecryptCallbackImpl(WithdrawUpdateActivity activity){
		this.activity = activity;
	}

	/**
	 * The response is passed through as received, and no dialog is closed on this path.
	 */
	@Override
	public void decryptSuccess(ZMXYResponse response) {
		activity.onDecryptSuccess(response);
	}

	@Override
	public void decryptFailed(String msg) {
		msg = StringUtil.isEmpty(msg) ? "获取芝麻信用分失败" : msg;
		activity.onDecryptFiled(msg);
	}
}
