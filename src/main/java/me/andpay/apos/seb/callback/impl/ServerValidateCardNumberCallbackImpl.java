/*
 * Callback for server-side card-number validation. On success it notifies an
 * InputCardNumberActivity. On a business exception it closes the progress dialog and shows a
 * prompt carrying the exception's message. It extends AfterProcessWithErrorHandler and overrides
 * its business-exception hook.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.activity.InputCardNumberActivity;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.mvc.ModelAndView;

public class ServerValidateCardNumberCallbackImpl extends AfterProcessWithErrorHandler {

	/**
	 * Kept here for the type check and as the owner of the prompt dialog.
	 */
	private Activity activity;

	public ServerValidateCardNumberCallbackImpl(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	/**
	 * Activities other than InputCardNumberActivity get no success notification.
	 */
	@Override public void afterRequest(ModelAndView mv) {
		if (activity instanceof InputCardNumberActivity) {
			((InputCardNumberActivity) activity).serverValidateSuccess();
		} 
	}

	@Override
	protected void processBizException(Throwable e) {
		// Skips all UI work if the activity is gone or finishing, since showing a dialog on a
		// finishing window can fail.
		if(activity == null || activity.isFinishing()){
			return;
		}

		ProcessDialogUtil.closeDialog();

		// The prompt's text is the localized message of the AppBizException obtained from e.
		AppBizException bizException = ThrowableSense.getAssignThrowable(e,
				AppBizException.class);
		new PromptDialog(this.activity,"温馨提示",bizException.getLocalizedMessage()).show();
	}

}
