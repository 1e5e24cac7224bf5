/*
 * Touch handler for the signing screen. Any touch hides the sign prompt layout, and the method
 * returns false so the touch is not reported as consumed.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.LogUtil;

public class SignPromptControl extends AbstractEventController {

	@Override
	public boolean onTouch(Activity activity, FormBean formBean, View source, MotionEvent event) {
		LogUtil.e(getClass().getName(), "EventAction="+event.getAction());
		
		// The cast assumes this controller is only attached to SignActivity; any other activity
		// throws ClassCastException.
		SignActivity signActivity = (SignActivity)activity;
		signActivity.signPromptLay.setVisibility(View.GONE);
		return false;
	}
}
