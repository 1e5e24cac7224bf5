/*
 * Finishes the clicked activity, setting no result first.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WebviewBackClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		activity.finish();
	}

}
