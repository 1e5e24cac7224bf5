/*
 * Lets the user choose between the self-employed and merchant types in the expand-business flow,
 * showing each type's transaction quotas from the shared ExpandBusinessContext. Clicks on either
 * type layout go to DashboardClickEventControl, and on a first submission doCreate also requests
 * liveness parameters asynchronously. The other public methods store settlement parameters and
 * bank lists as app-context attributes, advance the flow, or revert a failed type switch. Every
 * hardware key is swallowed, so the screen is left only through the title bar's back, which steps
 * the flow back.
 */
package me.andpay.apos.seb.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.seb.callback.impl.GetLivenessParamCallbackImpl;
import me.andpay.apos.seb.event.DashboardClickEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.EditTextUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择商户类型界面
 *
 */
@ContentView(R.layout.seb_dashboard_layout)
public class DashboardActivity extends SebBaseActivity {
	
	@InjectView(R.id.seb_dashboard_titlebar)
	public TiTitleBar titleBar;
	
	@EventDelegate(type = EventDelegate.DelegateType.eventController, toEventController = DashboardClickEventControl.class, 
			delegateClass = View.OnClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.biz_dashboard_selfemployed_layout)
	public RelativeLayout selfEmployedLayout;
	
	@InjectView(R.id.biz_personal_daily_payment_text)
	public TextView personalDailyAmt;
	
	@InjectView(R.id.biz_personal_max_payment_text)
	public TextView personalMaxAmt;
	
	@EventDelegate(type = EventDelegate.DelegateType.eventController, toEventController = DashboardClickEventControl.class, 
			delegateClass = View.OnClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.biz_dashboard_merchant_layout)
	public RelativeLayout merchantLayout;
	
	@InjectView(R.id.biz_merchant_daily_payment_text)
	public TextView merchantDailyAmt;
	
	@InjectView(R.id.biz_merchant_max_payment_text)
	public TextView merchantMaxAmt;
	
	
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		ExpandBusinessContext flowContext = TiFlowControlImpl.instanceControl().getFlowContextData(
				ExpandBusinessContext.class);
		// Liveness parameters are fetched only for a fresh application; for a resubmission the
		// request is skipped.
		if(!flowContext.isReSubmit()){
			EventRequest request = generateSubmitRequest(this);
			request.callBack(new GetLivenessParamCallbackImpl(null));
			request.open("/seb/selfOpenParty.action", "getLivenessParam", EventRequest.Pattern.async);
			request.submit();
		}
	}
	
	private void initTitleBar() {
		// The back click is wrapped in a publishing listener tagged goBack with this class's name,
		// and that listener then calls previousSetup.
		OnPublishEventClickListener back = new OnPublishEventClickListener("goBack",
				this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

			@Override
			public void doClick(View v) {
				TiFlowControlImpl.instanceControl().previousSetup(DashboardActivity.this);
			}
		});
		titleBar.setTitle("选择类型");
		titleBar.setLeftOperationBack("返回", back);
	}
	
	@Override
	protected void onResumeProcessBeforeLock() {
		ExpandBusinessContext flowContext = TiFlowControlImpl.instanceControl().getFlowContextData(
				ExpandBusinessContext.class);
		// Returns early when there is no flow context, leaving the quota texts as the layout set
		// them.
		if(flowContext == null){
			return;
		}
		
		// Each type gets two texts: the first shows the per-card monthly quota and the second the
		// overall monthly quota.
		EditTextUtil.setEditText(personalDailyAmt, formateAmt(flowContext.getPersonMonthlyTxnAmtQuotaPerCc()));
		EditTextUtil.setEditText(personalMaxAmt, formateAmt(flowContext.getPersonMonthlyTxnAmtQuota()));
		EditTextUtil.setEditText(merchantDailyAmt, formateAmt(flowContext.getCorpMonthlyTxnAmtQuotaPerCc()));
		EditTextUtil.setEditText(merchantMaxAmt, formateAmt(flowContext.getCorpMonthlyTxnAmtQuota()));
	}
	
	/**
	 * Adds a ￥ prefix and, for values above 10000, drops the last four digits and appends 万. So
	 * "50000" becomes "￥5万" and "15000" becomes "￥1万", while "10000" stays "￥10000". A null amount
	 * gives null, and a non-integer string makes Integer.valueOf throw NumberFormatException.
	 */
	private String formateAmt(String amt){
		if(amt==null){
			return null;
		}
		
		if(Integer.valueOf(amt)>10000){
			amt = amt.substring(0, amt.length()-4)+"万";
			return "￥" + amt;
		}else{
			return "￥" + amt;
		}
	}
	
	public void prepareBanksInfo(){
		ExpandBusinessContext flowData = TiFlowControlImpl.instanceControl().getFlowContextData(
				ExpandBusinessContext.class);
		String agentPartyId = flowData.getAgentPartyId();
		// D0 takes precedence: when it is open only the D0 banks are loaded. Otherwise T0 loads
		// both the T0 and the fast-settlement banks, and with neither flag only the
		// fast-settlement banks are loaded.
		if(flowData.isOpenD0()){
			SebUtil.prepareD0SupportBanksInfo(this, 1, agentPartyId);
		}else if(flowData.isT0SettleFlag()){
			SebUtil.prepareT0SupportBanksInfo(this, 1, agentPartyId);
			SebUtil.prepareFastSupportBanksInfo(this, 1);
		}else{
			SebUtil.prepareFastSupportBanksInfo(this, 1);
		}
	}
	
	public void onGetT0ParametersSuccess(T0StlOpenParas t0StlOpenParas){
		// Kept under a fixed app-context attribute name rather than in the flow context.
		getAppContext().setAttribute("sebT0SettlementParas", t0StlOpenParas);
	}
	
	public void onGetD0ParametersSuccess(D0StlOpenParas d0StlOpenParas){
		getAppContext().setAttribute("sebD0SettlementParas", d0StlOpenParas);
	}
	
	public void onGetFastSettlementBankStr(String personalFastBankStr, 
			String merchantFastBankStr){
		getAppContext().setAttribute("sebPersonalFastBanks", personalFastBankStr);
		getAppContext().setAttribute("sebMerchantFastBanks", merchantFastBankStr);
	}
	
	
	public void nextStep(){
		TiFlowControlImpl.instanceControl().nextSetup(this, "success");
	}
	
	public void getPhotoWallFailed(){
		ExpandBusinessContext flowData = TiFlowControlImpl.instanceControl().getFlowContextData(
				ExpandBusinessContext.class);
		// Reverts the micro party type: "0" becomes "1", and any other value, null included,
		// becomes "0"; the user is then told the switch failed.
		if("0".equals(flowData.getMicroPartyType())){
			flowData.setMicroPartyType("1");
		}else{
			flowData.setMicroPartyType("0");
		}
		
		PromptDialog dialog = new PromptDialog(this, "提示", "更换商户类型失败，请重试");
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, Back included, so no key press reaches the default handling.
		return true;
	}
}
