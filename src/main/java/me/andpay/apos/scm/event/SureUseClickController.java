/*
 * Confirms the risk prompt: it writes "once_inst_use" = "YES" into app config, then moves the
 * current flow on with the "success" outcome.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.lam.activity.RiskPromptActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SureUseClickController  extends AbstractEventController{
	
		public void onClick(Activity activity, FormBean formBean, View v) {
			RiskPromptActivity riskPromptActivity  = (RiskPromptActivity) activity;
			// The attribute is written before nextSetup, so it is already in app config when the
			// next flow step runs.
			riskPromptActivity.getAppConfig().setAttribute("once_inst_use", "YES");
			TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
		
		}

	}
