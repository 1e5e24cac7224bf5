package me.andpay.apos.kam.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.kam.activity.AccountBookEditActivity;
import me.andpay.apos.kam.callback.EditUserAccountBookCallback;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Shows the message of renaming or deleting an account book; the edit screen closes on success.
 */
@CallBackHandler
public class EditUserAccountBookCallbackImpl implements EditUserAccountBookCallback {

	private AccountBookEditActivity activity;

	public EditUserAccountBookCallbackImpl(AccountBookEditActivity activity) {
		this.activity = activity;
	}

	public void updateResult(OperateResult result) {
		afterOperate(result);
	}

	public void deleteResult(OperateResult result) {
		afterOperate(result);
	}

	private void afterOperate(OperateResult result) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		ToastTools.centerToast(activity, result.getMessage());
		if (result.isSuccess()) {
			activity.finish();
		}
	}
}
