/*
 * Reports verification-code sending results to the password screens. The change-password screen
 * gets all three outcomes through its own methods; the forgot-password screen reacts only to
 * failure, shown as a centred toast, and ignores success and the too-frequent case.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.activity.ScmNewChangePwdActivity;
import me.andpay.apos.scm.activity.ScmNewForgetPwdActivity;
import me.andpay.apos.scm.callback.ForgetPasswordCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ForgetPasswordCallbackImpl implements ForgetPasswordCallback {

	private AposBaseActivity activity;
	
	public ForgetPasswordCallbackImpl(AposBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void sendVerifyCodeSuccess() {
        if (this.activity instanceof ScmNewChangePwdActivity) {
            ((ScmNewChangePwdActivity) activity).sendVerifyCodeSuccess();
        }
	}

	@Override
	public void sendVerifyCodeFailed(String message) {
        if (this.activity instanceof ScmNewChangePwdActivity) {
            ((ScmNewChangePwdActivity) activity).sendVerifyCodeFailed(message);
        } else if (this.activity instanceof ScmNewForgetPwdActivity) {
            // No cast is needed here, since centerToast is given the activity as its base type and
            // only the message varies.
            ToastTools.centerToast(activity, message);
        }
	}

	@Override
	public void sendVerifyCodeFrequent() {
        if (this.activity instanceof ScmNewChangePwdActivity) {
            ((ScmNewChangePwdActivity) activity).sendVerifyCodeFrequent();
        }
	}
}
