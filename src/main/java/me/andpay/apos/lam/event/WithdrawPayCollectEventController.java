/*
 * Handles two clicks on the withdraw pay-collect screen, each first publishing a named event
 * through EventPublisherManager and then calling the activity. The next button sends the
 * activity's type as a parameter and then calls nextStep. The protocol text sends no parameters
 * and then calls scanProtocol.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.WithdrawPayCollectActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class WithdrawPayCollectEventController extends AbstractEventController{
	
	public void onClick(Activity activity, FormBean formBean, View v) {
		WithdrawPayCollectActivity ac = (WithdrawPayCollectActivity)activity;
		
		switch (v.getId()) {
		case R.id.next_btn:
			
			Map<String,String> params = new HashMap<String, String>();
			params.put("type", ac.getType());
			// Publishing precedes nextStep, so the click is reported before the activity moves on.
			EventPublisherManager.getInstance().publishOriginalEvent("v_lam_withdrawPayCollect_nextBtn_click", params);
			
			ac.nextStep();
			break;
		case R.id.wpc_step_protocol_tv:
			
			EventPublisherManager.getInstance().publishOriginalEvent("v_lam_withdrawPayCollect_stepProtocol_click", null);
			
			ac.scanProtocol();
			break;
		}

	}
}
