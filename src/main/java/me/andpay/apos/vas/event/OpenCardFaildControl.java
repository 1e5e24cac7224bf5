/*
 * Handles the two buttons on the open-card failure screen. The back button returns to the previous
 * flow step, and the out button takes the flow's "finish" transition.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.vas.activity.OpenCardFaildActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class OpenCardFaildControl extends AbstractEventController {

	@Override
	public void onClick( Activity activity, FormBean formBean,
			View sourceView) {
		OpenCardFaildActivity faildActivity = (OpenCardFaildActivity)activity;
		
		// Buttons are matched by view id, and clicks from any other view are ignored.
		if(faildActivity.backBtn.getId() == sourceView.getId()){
			TiFlowControlImpl.instanceControl().previousSetup(faildActivity);
		}else if(faildActivity.outBtn.getId() == sourceView.getId()){
			TiFlowControlImpl.instanceControl().nextSetup(faildActivity, "finish");
		}
	}

}
