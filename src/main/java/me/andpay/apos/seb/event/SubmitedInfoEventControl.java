/*
 * Handles clicks on the submitted-info screen. Only the return button acts: it reads the shared
 * ExpandBusinessContext from the flow controller and moves the flow along its "finish" transition.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.seb.activity.SubmitedInfoActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SubmitedInfoEventControl extends AbstractEventController {
	
	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		SubmitedInfoActivity submitedInfoActivity = (SubmitedInfoActivity) activity;
		
		int viewId = view.getId();
		
		if (viewId == R.id.biz_submit_success_return_btn) {
			ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        	// A first-time application, not a modify, passes the context's mobile to the next step
        	// under the key "phoneNumber". A modify run finishes with no parameters.
        	if (!expandBusinessContext.isModify()) {
        		Map<String, String> param = new HashMap<String,String>();
        		param.put("phoneNumber", expandBusinessContext.getMobile());
        		TiFlowControlImpl.instanceControl().nextSetup(submitedInfoActivity, "finish", param);
        	} else {
        		TiFlowControlImpl.instanceControl().nextSetup(submitedInfoActivity, "finish");
        	}
		}
	}

}
