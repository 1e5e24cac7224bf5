/*
 * Handles clicks on the branch search page. Only the "can't find branch" text acts: it moves the
 * flow on with the "success" transition, so the user can submit without a search hit. Clicks on
 * any other view are ignored.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.seb.activity.SearchBranchActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SearchBranchEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		
		SearchBranchActivity searchBranchActivity = (SearchBranchActivity)activity;
		
		switch (view.getId()) {
		
		// 查找无结果（点击提交）
		case R.id.biz_cant_find_branch_text:

			TiFlowControlImpl.instanceControl().nextSetup(searchBranchActivity, "success");
			
			break;

		default:
			break;
		}
	}

}
