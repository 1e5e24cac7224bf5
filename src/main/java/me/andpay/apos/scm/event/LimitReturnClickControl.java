/*
 * Closes the current screen when its back button is clicked.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 收款额度提升 -> 返回按钮
 */
public class LimitReturnClickControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean bean, View v) {

		// finish removes this activity, so the screen below it on the back stack shows again.
		activity.finish();

	}
}
