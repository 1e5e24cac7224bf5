package me.andpay.apos.lam.callback.impl;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.lam.callback.ChangePasswordCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * Result of ChangePasswordActivity's submit. After a change the page closes once the prompt is
 * confirmed; after a failure the user stays on the page.
 */
@CallBackHandler
public class ChangePasswordCallbackImpl implements ChangePasswordCallback {

	private Activity activity;

	private FormBean formBean;

	private View view;

	public ChangePasswordCallbackImpl(Activity activity, FormBean formBean, View view) {
		this.activity = activity;
		this.formBean = formBean;
		this.view = view;
	}

	@Override
	public void changeSuccess() {
		final PromptDialog promptDialog = new PromptDialog(activity, null,
				activity.getResources().getString(R.string.lam_change_password_success_str));
		promptDialog.setCancelable(false);
		promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				activity.finish();
			}
		});
		promptDialog.show();
	}

	@Override
	public void changeFaild(String msg) {
		view.setEnabled(true);
		new PromptDialog(activity, activity.getResources().getString(R.string.lam_change_password_faild_str), msg).show();
	}
}
