/*
 * Passes a click on the clear control to the signing screen, which clears the signature. The cast
 * requires a SignActivity host.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SignClearEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View targetView) {
	    SignActivity signActivity = (SignActivity) activity;
	    signActivity.signClear();
	}

	
}
