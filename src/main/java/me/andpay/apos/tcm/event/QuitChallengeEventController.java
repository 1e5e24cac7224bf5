/*
 * Click handler with an empty body, so clicks bound to it do nothing.
 */
package me.andpay.apos.tcm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class QuitChallengeEventController extends AbstractEventController {

	
	public void onClick(Activity activity, FormBean formBean, View view) {
	}
}
