/*
 * Reports verification-code results to the change-phone activity. Success calls
 * onGetVerificationCode with true and a fixed message, a send failure calls it with false and the
 * given message, and other errors go to onError.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.scm.activity.ChangePhoneActivity;
import me.andpay.apos.scm.callback.VerifyCodeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class VerifyCodeCallbackimpl implements VerifyCodeCallback{
    private ChangePhoneActivity activity;

	public VerifyCodeCallbackimpl(ChangePhoneActivity activity){
		this.activity = activity;
	}
    @Override
    public void onSendVerifyCodeSuccess() {
	    activity.onGetVerificationCode(true, "验证码发送成功。");
    }

    @Override
    public void onSendVerifyCodeFailed(String errorMsg) {
	    activity.onGetVerificationCode(false, errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
		activity.onError(errorMsg);
    }
}
