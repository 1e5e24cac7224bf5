/*
 * Shows the repayment-failed screen of a flow. An optional message carried in the launching intent
 * is shown, and the tip view is hidden when no message is present. Clicks on the re-swipe and
 * back-home buttons are delegated to RepayLoanFailEventControl. The title-bar back button
 * publishes an event and then advances the flow with the "finish" transition instead of simply
 * closing the activity.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.fln.event.RepayLoanFailEventControl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_repayment_failed)
public class RepayLoanFailedActivity extends AposBaseActivity{
	
	@EventDelegate(toEventController = RepayLoanFailEventControl.class, delegateClass = View.OnClickListener.class, isNeedFormBean = false, type = EventDelegate.DelegateType.eventController)
	@InjectView(R.id.reswipe_btn)
	private Button reSwipeBtn;

	@EventDelegate(toEventController = RepayLoanFailEventControl.class, delegateClass = View.OnClickListener.class, isNeedFormBean = false, type = EventDelegate.DelegateType.eventController)
	@InjectView(R.id.back_btn)
	private Button backHomeBtn;
	
	@InjectView(R.id.tips_tv)
	private TextView errorTv;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		
		initData();
	}
	
	private void initData() {
		
		Intent intent = getIntent();
		
		// With no intent, the tip view is left exactly as the layout defines it.
		if (intent == null) {
			return;
		}
		
		boolean isSuccess = ResourceUtil.getIntentBoolean(intent, "isSuccess");
		boolean isTimeOut = ResourceUtil.getIntentBoolean(intent, "isTimeOut");
		boolean networkError = ResourceUtil.getIntentBoolean(intent, "networkError");
		String message = ResourceUtil.getIntentStr(intent, "message");
		
		// A blank message hides the tip view and clears its text, so no stale text remains.
		if (StringUtil.isNotBlank(message)) {
			errorTv.setVisibility(View.VISIBLE);
			errorTv.setText(message);
		} else {
			errorTv.setVisibility(View.GONE);
			errorTv.setText("");
		}
	}
	
	/**
	 * titlebar
	 */
	private void initTitleBar() {
		View.OnClickListener backBtnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The event is published first, then the flow is advanced with "finish"; the flow
				// control decides which screen follows.
				EventPublisherManager.getInstance().publishOriginalEvent("v_fln_repayFailPage_titleLeftBtn", null);
				TiFlowControlImpl.instanceControl().nextSetup(
						RepayLoanFailedActivity.this, "finish");
			}
		};
		titleBar.setTitle("还款失败");
		titleBar.setLeftOperationBack("返回", backBtnListener);
	}
	
}
