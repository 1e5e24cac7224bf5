/*
 * Resends the activation code on tap. It disables the retry button and starts its 60-second timer,
 * then submits an asynchronous sendActivateCode request to /lam/activte.action with a callback
 * bound to the activity, and finally shows a success toast.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.lam.activity.ActivateCodeActivity;
import me.andpay.apos.lam.callback.impl.VertificationCodeByPhoneCallbackImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RetryActivateCodeEventControl extends AbstractEventController{

	@Override
	public void onClick(Activity activity, FormBean arg1, View arg2) {
		ActivateCodeActivity aca = (ActivateCodeActivity)activity;
		aca.retryCodeBtn.setEnabled(false);
		aca.retryCodeBtn.startTimer(60);
		EventRequest submitRequest = aca.generateSubmitRequest(aca);
		submitRequest.open("/lam/activte.action", "sendActivateCode", EventRequest.Pattern.async);
		submitRequest.callBack(new VertificationCodeByPhoneCallbackImpl(aca));
		submitRequest.submit();
		// The toast is shown right after the asynchronous submit, without waiting for the
		// callback, so it appears before any send result comes back.
		ToastTools.centerToast(activity.getApplicationContext(), activity.getResources().getString(R.string.lam_activate_code_send_success_str));
	}
}
