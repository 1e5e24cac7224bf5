/*
 * Handles the buttons on the open-card success screen. The confirm button takes the "success" flow
 * transition, and the resend button calls the activity's sendSvcEcard.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.vas.activity.OpenCardSuccessActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class OpenCardSuccessControl extends AbstractEventController {

	@Override
	public void onClick( Activity activity, FormBean formBean,
			View sourceView) {
		OpenCardSuccessActivity succActivity = (OpenCardSuccessActivity)activity;
		
		if(succActivity.sureBtn.getId() == sourceView.getId()){
			TiFlowControlImpl.instanceControl().nextSetup(succActivity, "success");
		}else if(succActivity.resendBtn.getId() == sourceView.getId()){
			succActivity.sendSvcEcard();
		}
	}

}
