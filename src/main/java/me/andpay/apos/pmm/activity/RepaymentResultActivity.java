/*
 * Shows the outcome of a repayment submission from intent extras: title, message, button label and
 * the flags isSuccess, showTitleRight and isTimeOut. initData must run before initTitleBar,
 * because the title bar's right action depends on isTimeOut. The outcome also sets the app-context
 * attribute "vas_repayment_flush_data". onStart and onStop publish paired page events named after
 * the outcome, sharing one trace number. The back key and the timeout "返回" button move the flow to
 * its "finish" step, and the retry button goes back one flow step.
 */
package me.andpay.apos.pmm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.apos.pmm.event.RepaymentResultClickController;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.pmm_repayment_result_layout)
public class RepaymentResultActivity extends AposBaseActivity {

	/**
	 * Clicks on the main result button are handed to RepaymentResultClickController through the
	 * framework's delegate annotation.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = RepaymentResultClickController.class)
	@InjectView(R.id.com_result_btn)
	public Button com_result_btn;

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@InjectView(R.id.com_result_img)
	public ImageView com_result_img;

	@InjectView(R.id.com_result_tv1)
	public TextView com_result_tv1;

	@InjectView(R.id.com_result_tv2)
	public TextView com_result_tv2;

	/**
	 * These defaults apply when the intent has no extras: the page counts as a success, not a
	 * timeout, with the right title button hidden.
	 */
	public boolean isTimeOut = false;
	public boolean isSuccess = true;
	public boolean showTitleRight = false;
	
	/**
	 * traceNo and startTime are set in onStart and read in onStop, so each start event is paired
	 * with its stop event.
	 */
	private String traceNo = null;
	private long startTime = 0;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initData();
		initTitleBar();
	}

	private void initTitleBar() {
		// In the timeout branch the right button returns through the flow's "finish" step, and
		// showTitleRight is not applied to it.
		if (isTimeOut) {
			//超时后点击右上角按钮，直接返回
			OnPublishEventClickListener listener = new OnPublishEventClickListener("titleBar_returnBtn", this.getClass().getName(),
				new OnPublishEventClickListener.OnRealClickListener() {
					@Override
					public void doClick(View v) {
						TiFlowControlImpl.instanceControl().nextSetup(RepaymentResultActivity.this, "finish");
					}
			});
			titleBar.setRightOperationTv("返回",listener);
		} else {
			//点击重新刷卡
			OnPublishEventClickListener listener = new OnPublishEventClickListener("titleBar_retryBtn", this.getClass().getName(),
					new OnPublishEventClickListener.OnRealClickListener() {
						@Override
						public void doClick(View v) {
							// Goes back one step in the flow, which is the step the "重新刷卡" label
							// offers to retry.
							TiFlowControlImpl.instanceControl().previousSetup(RepaymentResultActivity.this);
						}
			});
			titleBar.setRightOperationTv("重新刷卡",listener);
			// The retry button is shown only when the intent asked for it with showTitleRight.
			titleBar.setRightOperationTvVisiable(showTitleRight);
		}
	}

	private void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {

			String title = getIntent().getExtras().getString("title");
			String buttonName = getIntent().getExtras().getString("buttonName");
			String message = getIntent().getExtras().getString("message");

			// These reads overwrite the field defaults, and they finish before initTitleBar uses
			// isTimeOut and showTitleRight.
			isSuccess = ResourceUtil.getIntentBoolean(getIntent(), "isSuccess");
			showTitleRight = ResourceUtil.getIntentBoolean(getIntent(), "showTitleRight");
			isTimeOut = ResourceUtil.getIntentBoolean(getIntent(), "isTimeOut");
			titleBar.setTitle(title);
			com_result_tv2.setText(message);
			com_result_btn.setText(buttonName);
			// A success shows "提交成功" with the succeed image and sets the attribute to true. A
			// failure with a timeout shows "提交成功" with the tip image and sets it to false. Any
			// other failure shows "还款失败" with the tip image and sets it to true.
			if (isSuccess) {
				com_result_tv1.setText("提交成功");
				com_result_img.setBackgroundResource(R.drawable.com_salesslip_succeed_img);
				getAppContext().setAttribute("vas_repayment_flush_data", true);
			} else {
				com_result_img.setBackgroundResource(R.drawable.com_salesslip_tip_img);
				if (isTimeOut) {
					getAppContext().setAttribute("vas_repayment_flush_data", false);
					com_result_tv1.setText("提交成功");
				} else {
					getAppContext().setAttribute("vas_repayment_flush_data", true);
					com_result_tv1.setText("还款失败");
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			TiFlowControlImpl.instanceControl().nextSetup(RepaymentResultActivity.this, "finish");
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A fresh trace number is drawn on every start, so each visible period gets its own
		// start/stop pair.
		traceNo = UUIDUtil.getUUID();
		startTime = System.currentTimeMillis();
		// isSuccess is tested before isTimeOut, as in onStop, so the start and stop events always
		// carry the same page name.
		if(isSuccess){
			EventPublisherManager.getInstance().publishActivityStartEvent("pmmSuccessPage", traceNo, startTime);
		}else if(isTimeOut){
			EventPublisherManager.getInstance().publishActivityStartEvent("pmmTimeOutPage", traceNo, startTime);
		}else{
			EventPublisherManager.getInstance().publishActivityStartEvent("pmmFailedPage", traceNo, startTime);
		}
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		long endTime = System.currentTimeMillis();
		// For example, a start at 1000 ms and a stop at 4500 ms report a duration of 3500 ms.
		long duration = endTime - startTime;
		if(isSuccess){
			EventPublisherManager.getInstance().publishActivityStopEvent("pmmSuccessPage", traceNo, endTime, duration);
		}else if(isTimeOut){
			EventPublisherManager.getInstance().publishActivityStopEvent("pmmTimeOutPage", traceNo, endTime, duration);
		}else{
			EventPublisherManager.getInstance().publishActivityStopEvent("pmmFailedPage", traceNo, endTime, duration);
		}
		
	}
	
}
