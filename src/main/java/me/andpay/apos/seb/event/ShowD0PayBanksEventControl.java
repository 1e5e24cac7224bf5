/*
 * Opens the supported bank list for the "d0Type" bank type. The service type depends on the flow.
 * In the real-name certification flow it is 0 when modifying and 1 otherwise, with the agent party
 * id added only for 1. Any other flow gets 2.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.seb.activity.SupportBanksActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ShowD0PayBanksEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		Intent intent = new Intent(activity, SupportBanksActivity.class);
		intent.putExtra("bankType", "d0Type");

		String currentFlowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
		ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
				.getFlowContextData(ExpandBusinessContext.class);
		// Modify mode is read only inside the real-name certification flow; in other flows the
		// context does not affect the extras.
		if (currentFlowName.equals("seb_expand_real_name_certification_flow")) {
			//修改 添加 复核修改
			if (expandBusinessContext.isModify()) {
				intent.putExtra("serviceType", 0);
			} else {//默认添加或复核添加操作
				intent.putExtra("serviceType", 1);
				intent.putExtra("partyId", expandBusinessContext.getAgentPartyId());
			}
		} else {//秒批
			intent.putExtra("serviceType", 2);
		}

		activity.startActivity(intent);
	}


}
