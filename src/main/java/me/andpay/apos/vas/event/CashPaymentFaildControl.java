/*
 * Click handler for the cash payment failure screen. Its onClick body is empty, so clicks routed
 * to it have no effect.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CashPaymentFaildControl extends AbstractEventController {

	@Override
	public void onClick( Activity activity,
			FormBean formBean, View sourceView) {
	}

}
