/*
 * Moves the flow on from the cash payment success screen by taking its "success" transition on
 * every click, without checking which view was clicked.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CashPaymentSuccessNextControl extends AbstractEventController {

	@Override
	public void onClick( Activity activity,
			FormBean formBean, View sourceView) {
		
		TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
	}

}
