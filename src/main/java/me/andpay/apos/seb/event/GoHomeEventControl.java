/*
 * Sends any click on a view bound to this controller to the flow controller's "go_home"
 * transition, without checking which view was clicked.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class GoHomeEventControl extends AbstractEventController{

	@Override
	public void onClick(Activity activity, FormBean formBean, View v) {
		TiFlowControlImpl.instanceControl().nextSetup(activity, "go_home");
	}
}
