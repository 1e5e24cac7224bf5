/*
 * Handles the two buttons of the invitation-commit screen inside the register/expand-business
 * flow. The continue button first copies four monthly quota values from the activity intent into
 * ExpandBusinessContext. It then advances the flow with "success" if the register context is
 * signed and with "success2" otherwise. The modify button advances the flow with "success".
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.lam.flow.model.RegisterContext;
import me.andpay.apos.seb.activity.CommitInvitationActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CommitInvitationEventControl extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		CommitInvitationActivity commitInvitationActivity = (CommitInvitationActivity)activity;
		// The register context is fetched for every click but only read by the continue button.
		RegisterContext registerContext = TiFlowControlImpl.instanceControl().getFlowContextData(RegisterContext.class);
		switch (view.getId()) {
		case R.id.biz_invitation_detail_goon_btn:
			// 预存商户T+0信息
			setT0DataMap(commitInvitationActivity);
			// The value of isSign picks which flow transition, "success" or "success2", is taken.
			if (registerContext.isSign()) {
				//填写完善进行跳转
				TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
			} else {
				TiFlowControlImpl.instanceControl().nextSetup(activity, "success2");
			}
			break;
		case R.id.biz_invitation_detail_modify_btn:
			//修改按钮
			TiFlowControlImpl.instanceControl().getCurrentFlowName();
			TiFlowControlImpl.instanceControl().getCurrentFlows();
			TiFlowControlImpl.instanceControl().getCurrentNodeName();

			TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
			
		default:
			break;
		}

	}

	/**
	 * Extras missing from the intent come back as null from getStringExtra and are stored in the
	 * context as null.
	 */
	private void setT0DataMap(CommitInvitationActivity activity) {
		Intent intent = activity.getIntent();
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		String upmt_t0_pm_pig = intent.getStringExtra("personMonthlyTxnAmtQuota");
		String upmt_t0_pm_cc = intent.getStringExtra("personMonthlyTxnAmtQuotaPerCc");
		String upmt_t0_cm_pig = intent.getStringExtra("corpMonthlyTxnAmtQuota");
		String upmt_t0_cm_cc = intent.getStringExtra("corpMonthlyTxnAmtQuotaPerCc");
		context.setPersonMonthlyTxnAmtQuota(upmt_t0_pm_pig);
		context.setPersonMonthlyTxnAmtQuotaPerCc(upmt_t0_pm_cc);
		context.setCorpMonthlyTxnAmtQuota(upmt_t0_cm_pig);
		context.setCorpMonthlyTxnAmtQuotaPerCc(upmt_t0_cm_cc);
	}

}
