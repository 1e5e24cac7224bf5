/*
 * On any click, stores the activity's industry id in the flow's ExpandBusinessContext and then
 * ends the step with the "finish" transition. Later steps therefore see the new industry type in
 * the shared context.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.seb.activity.SelectIndustryActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SelectIndustryEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		SelectIndustryActivity selectIndustryActivity = (SelectIndustryActivity)activity;
		ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.
				instanceControl().getFlowContextData(ExpandBusinessContext.class);
		expandBusinessContext.setIndustryType(selectIndustryActivity.getIndustryId());
		TiFlowControlImpl.instanceControl().nextSetup(selectIndustryActivity, "finish");
	}
}
