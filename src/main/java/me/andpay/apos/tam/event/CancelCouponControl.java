/*
 * Steps the current flow back one step from the given activity on any click routed here, whatever
 * view was tapped.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CancelCouponControl extends AbstractEventController {
	public void onClick(Activity activity, FormBean formBean, View view) {
		TiFlowControlImpl.instanceControl().previousSetup(activity);
	}
}
