package me.andpay.apos.lam.callback.impl;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.lam.activity.ActivateCodeActivity;
import me.andpay.apos.lam.callback.ActivateCodeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Result of submitting the activation code. Each outcome first closes the submit dialog.
 */
@CallBackHandler
public class ActivateCodeCallbackImpl implements ActivateCodeCallback {

	protected ActivateCodeActivity activateCodeActivity;

	public ActivateCodeCallbackImpl(ActivateCodeActivity activateCodeActivity) {
		this.activateCodeActivity = activateCodeActivity;
	}

	@Override
	public void activateSuccess() {
		activateCodeActivity.submitDialog.cancel();
		activateCodeActivity.getAppContext().removeAttribute("activate_party_id");
		LoginCallBackHelper.nextPage(activateCodeActivity);
	}

	@Override
	public void activateFaild(String msg) {
		activateCodeActivity.submitDialog.cancel();
		new PromptDialog(activateCodeActivity, "激活失败", msg).show();
	}

	@Override
	public void networkError(String msg) {
		activateFaild(msg);
	}
}
