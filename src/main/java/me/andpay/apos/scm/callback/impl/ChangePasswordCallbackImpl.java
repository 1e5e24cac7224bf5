/*
 * Routes password-change results to whichever screen created it, since the same callback serves
 * both the change-password and forgot-password activities. Each method checks the runtime type and
 * calls that activity's matching method.
 */
package me.andpay.apos.scm.callback.impl;

import me.andpay.apos.lam.callback.ChangePasswordCallback;
import me.andpay.apos.scm.activity.ScmNewChangePwdActivity;
import me.andpay.apos.scm.activity.ScmNewForgetPwdActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class ChangePasswordCallbackImpl implements ChangePasswordCallback {

	private TiActivity tiActivity;

	public ChangePasswordCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void changeSuccess() {
        // With any other activity type neither branch runs and nothing happens.
        if (tiActivity instanceof ScmNewChangePwdActivity) {
            ((ScmNewChangePwdActivity) tiActivity).changeSuccess();
        } else if (tiActivity instanceof ScmNewForgetPwdActivity) {
            ((ScmNewForgetPwdActivity) tiActivity).changeSuccess();
        }
	}

	@Override
	public void changeFaild(String message) {
        if (tiActivity instanceof ScmNewChangePwdActivity) {
            ((ScmNewChangePwdActivity) tiActivity).changeFaild(message);
        } else if (tiActivity instanceof ScmNewForgetPwdActivity) {
            ((ScmNewForgetPwdActivity) tiActivity).changeFaild(message);
        }
	}
}
