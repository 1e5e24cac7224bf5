/*
 * Runs the offline-repayment step of a flow, filling the screen from the RepayLoanContext held by
 * TiFlowControlImpl. The server-supplied description texts override the layout texts only when
 * they are non-blank. The amount is shown rounded to two places, and the payee account number,
 * holder and bank name are shown with it. Copy actions put the account number or holder onto the
 * clipboard and publish an analytics event. nextStep advances the flow with "success", and the
 * title-bar back button returns to the previous flow step.
 */
package me.andpay.apos.fln.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.event.OfflineRepayEventControl;
import me.andpay.apos.fln.model.RepayLoanContext;
import me.andpay.apos.fln.util.TextViewUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 线下还款界面
 */
@ContentView(R.layout.fln_offline_repay_layout)
public class OfflineRepayActivity extends AposBaseActivity {
	
	/**
	 * Keys looked up in the context's statusDescriptions map for the two explanatory texts.
	 */
	private static final String KEY_PAYMENT_OFFLINE_DESC = "payment.offline.desc";
	private static final String KEY_PAYMENT_OFFLINE_BTN_DESC = "payment.offline.btn.desc";
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * Clicks on the next button and on both copy views are delegated to OfflineRepayEventControl
	 * rather than being handled here.
	 */
	@EventDelegate(toEventController = OfflineRepayEventControl.class, delegateClass = View.OnClickListener.class, isPassFastClick = true)
	@InjectView(R.id.fln_offline_repay_next_btn)
	private Button nextBtn;
	
	@InjectView(R.id.fln_offline_repay_info_tv)
	private TextView offlineRepayDescTv;
	@InjectView(R.id.fln_offline_repay_explain_tv)
	private TextView offlineRepayBtnDescTv;
	
	@InjectView(R.id.fln_offline_repay_amount)
	private TextView repayAmount;
	@InjectView(R.id.fln_offline_repay_info_account)
	private TextView repayInfoAccount;
	@EventDelegate(toEventController = OfflineRepayEventControl.class, delegateClass = View.OnClickListener.class, isPassFastClick = true)
	@InjectView(R.id.fln_offline_repay_info_account_copy)
	private TextView repayInfoAccountCopy;
	@InjectView(R.id.fln_offline_repay_info_company)
	private TextView repayInfoCompany;
	@EventDelegate(toEventController = OfflineRepayEventControl.class, delegateClass = View.OnClickListener.class, isPassFastClick = true)
	@InjectView(R.id.fln_offline_repay_info_company_copy)
	private TextView repayInfoCompanyCopy;
	@InjectView(R.id.fln_offline_repay_info_branch)
	private TextView repayInfoBranch;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		initTitleBar();
		initView();
	}
	
	/**
	 * titlebar
	 */
	private void initTitleBar() {
		View.OnClickListener backBtnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				previousSetup();
			}
		};
		titleBar.setTitle("线下还款");
		titleBar.setLeftOperationBack("返回", backBtnListener);
	}
	
	private void initView() {
		// With no flow context, every view keeps the text from its layout.
		RepayLoanContext flowData = 
				TiFlowControlImpl.instanceControl().getFlowContextData(RepayLoanContext.class);
		if (flowData != null) {
			
			String offlineDescStr = MapUtil.get(
					flowData.getStatusDescriptions(),	KEY_PAYMENT_OFFLINE_DESC);
			String offlineBtnDescStr = MapUtil.get(
					flowData.getStatusDescriptions(),	KEY_PAYMENT_OFFLINE_BTN_DESC);
			
			if (StringUtil.isNotBlank(offlineDescStr)) {
				offlineRepayDescTv.setText(offlineDescStr);
			}
			
			if (StringUtil.isNotBlank(offlineBtnDescStr)) {
				offlineRepayBtnDescTv.setText(offlineBtnDescStr);
			}
			
			if (flowData.getRepayAmt() != null) {
				// HALF_UP rounding to two places; for example, 12.345 is shown as 12.35 and 12.344
				// as 12.34.
				BigDecimal repayAmt = flowData.getRepayAmt().setScale(2, BigDecimal.ROUND_HALF_UP);
				repayAmount.setText(String.valueOf(repayAmt));
			}
			
			// The account number is passed through TextViewUtil.segementCardNo for display.
			// copyInAccount copies this displayed text after StringUtil.trimAll, not the raw value
			// from the context.
			String repayInAccountNoStr = TextViewUtil.segementCardNo(flowData.getPayeeAccountNo());
			repayInfoAccount.setText(repayInAccountNoStr);
			repayInfoCompany.setText(flowData.getPayeeAccountHolder());
			repayInfoBranch.setText(flowData.getPayeeAccountBankName());
		}
		
	}
	
	public void nextStep() {
		// The event is published before the flow moves on with the "success" transition.
		sendEvent("v_fln_OfflineRepayPage_nextStep");
		nextSetup("success");
	}
	
	/**
	 * Reads back the text shown on screen, so it copies whatever initView displayed, or the layout
	 * default when there was no context.
	 */
	public void copyInAccount() {
		String inAccount = repayInfoAccount.getText().toString();
		inAccount = StringUtil.trimAll(inAccount);
		copyText(inAccount);
		sendEvent("v_fln_OfflineRepayPage_copyInAccount");
	}
	
	public void copyInAccountHolder() {
		String inAccountHolder = repayInfoCompany.getText().toString();
		inAccountHolder = StringUtil.trimAll(inAccountHolder);
		copyText(inAccountHolder);
		sendEvent("v_fln_OfflineRepayPage_copyInAccountHolder");
	}
	
	private void copyText(String text) {  
	    // Uses android.content.ClipboardManager, whose setText stores plain text. A toast confirms
	    // every copy.
	    ClipboardManager manager= (ClipboardManager)getSystemService(android.content.Context.CLIPBOARD_SERVICE);   
	    manager.setText(text);   
	    
	    ToastTools.centerToast(this, "已复制至粘贴板" );
	  }
	
	private void sendEvent(String event) {
		// Publishes with a null payload; each action is identified by the event name alone.
		EventPublisherManager.getInstance().publishOriginalEvent(event, null);
	}
	
}
