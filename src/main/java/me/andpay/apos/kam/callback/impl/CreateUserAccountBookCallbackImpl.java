package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.kam.activity.AccountBookTemplateActivity;
import me.andpay.apos.kam.callback.CreateUserAccountBookCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Shows the message of a new account book; the template screen closes once the book is made.
 */
@CallBackHandler
public class CreateUserAccountBookCallbackImpl implements CreateUserAccountBookCallback {

	private AccountBookTemplateActivity activity;

	public CreateUserAccountBookCallbackImpl(AccountBookTemplateActivity activity) {
		this.activity = activity;
	}

	public void createResult(OperateResult result) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		ToastTools.centerToast(activity, result.getMessage());
		if (result.isSuccess()) {
			activity.finish();
		}
	}
}
