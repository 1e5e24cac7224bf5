/*
 * Closes the current activity on any click. Neither the flow nor the shopping cart is touched
 * here.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ProductCommonBackControl extends AbstractEventController {

	@Override
	public void onClick( Activity activity, FormBean formBean,
			View sourceView) {
		activity.finish();
	}
}
