/*
 * Handles two buttons on the wait-evidence screen. The return button branches on the shared
 * ExpandBusinessContext, moves the flow on and publishes a click-tracking event. The check button
 * starts an asynchronous refreshParty request whose callback receives the activity. Clicks from
 * any other view id are ignored.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.callback.impl.RefreshPartyCallbackImpl;
import me.andpay.apos.seb.activity.WaitEvidenceActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 补件Event Controller
 */
public class WaitEvidenceEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		WaitEvidenceActivity waitEvidenceActivity = (WaitEvidenceActivity) activity;
		
		int viewId = view.getId();
		
		if (viewId == R.id.biz_submit_success_return_btn) { // 成功返回或修改
			
			ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
			// In a modify run the activity prepares bank info before the "success3" transition,
			// and the tracking event names the detail page. Otherwise the result page's return
			// button is tracked and the flow takes "finish".
			if (expandBusinessContext.isModify()) {
				waitEvidenceActivity.prepareBanksInfo();
				
				TiFlowControlImpl.instanceControl().nextSetup(waitEvidenceActivity, "success3");
				EventPublisherManager.getInstance().publishViewOnClickEvent("saeDetailPage", "submitBtn");
			} else {
				EventPublisherManager.getInstance().publishViewOnClickEvent("saeResultPage", "returnBtn");
				TiFlowControlImpl.instanceControl().nextSetup(waitEvidenceActivity, "finish");
			}
			
		} else if (viewId == R.id.seb_submit_success_btn) { // 查看是否成功
			// 发起远程调用，刷新APP上的商户信息
          	final EventRequest eventRequest = waitEvidenceActivity
          			.generateSubmitRequest(waitEvidenceActivity);
          	// Builds the path "/common/refreshParty.action". The request is opened as async, given
          	// its callback, and only then submitted.
          	StringBuilder action = new StringBuilder().append("/common/")
    				.append("refreshParty").append(".action");
          	eventRequest.open(action.toString(), "refreshParty", EventRequest.Pattern.async);
          	eventRequest.callBack(new RefreshPartyCallbackImpl(waitEvidenceActivity));
  			eventRequest.submit();
		}
		
	}
	
}
