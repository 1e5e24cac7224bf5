/*
 * Closes the success page on any click routed here, whatever view was tapped. The cast requires
 * the bound activity to be a T0StlSuccessActivity.
 */
package me.andpay.apos.cfc.rts.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.cfc.rts.activity.T0StlSuccessActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class T0SuccessClickEventController extends AbstractEventController{
	
	public void onClick(Activity activity, FormBean formBean, View view) {
		T0StlSuccessActivity t0StlSuccessActivity = (T0StlSuccessActivity) activity;
		t0StlSuccessActivity.finish();
	}
}
