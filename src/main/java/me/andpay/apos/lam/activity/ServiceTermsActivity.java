/*
 * Shows the service terms page in a WebView and holds back the agree button until a countdown
 * ends. The page address is the "protocol_http_host" property joined with a path from
 * `ProtocolUtil`. If the party holds privilege A2 or A5 there is a second agreement. The button
 * then reads "下一步" until `loadCfcProtocol` sets `agreeTrade`, loads the second page and restarts
 * the countdown with the "签名同意" label. Clicks on the button and on the network-error layout go to
 * `ServiceTermsAgreeClickController`, which can read the two flags through their getters. Both the
 * title-bar back action and the back key depend on the current flow name.
 */
package me.andpay.apos.lam.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.WebUtil;
import me.andpay.apos.lam.event.ServiceTermsAgreeClickController;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @ClassName: ServiceTermsActivity
 * @Description: 服务条款界面
 */
@ContentView(R.layout.lam_service_terms_layout)
public class ServiceTermsActivity extends AposBaseActivity {
	//---------------------------Fields-------------------------------
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * Public, unlike the title bar, so code outside this class can reach it.
	 */
	@InjectView(R.id.com_webview)
	public WebView webView;
	
	/**
	 * Hidden in `initTitleBar` and shown only by the WebView client's `onReceivedError`; its
	 * clicks go to the same controller as the agree button.
	 */
	@InjectView(R.id.com_net_error_layout)
	@EventDelegate(delegateClass=OnClickListener.class,isPassFastClick=true,toEventController = ServiceTermsAgreeClickController.class)
	public View com_net_error_layout;

	@InjectView(R.id.network_error_hint_title)
	private TextView com_net_error_hint;

	@InjectView(R.id.com_net_error_enum_tv1)
	private TextView com_net_error_enum_tv1;

	@InjectView(R.id.com_net_error_enum_tv2)
	private TextView com_net_error_enum_tv2;

	/**
	 * Starts disabled on every `refreshBottomButton` call and is enabled only when its timer
	 * reports a timeout.
	 */
	@EventDelegate(delegateClass=OnClickListener.class, toEventController=ServiceTermsAgreeClickController.class)
	@InjectView(R.id.lam_service_terms_agree_btn)
	public TiTimeButton lam_service_terms_agree_btn;

	
	/**
	 * Set once in `doCreate` from the party's privileges and never cleared.
	 */
	private boolean hasCfcProtocol=false;

	/**
	 * Becomes true only in `loadCfcProtocol`; together with `hasCfcProtocol` it picks the button
	 * label.
	 */
	private boolean agreeTrade=false;
	
	//---------------------------Methods------------------------------
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initWebView();
		
		// Precondition: the app context must hold a `PartyInfo` under "party" whose privileges map
		// is non-null; both are dereferenced without a check.
		PartyInfo partyInfo = (PartyInfo)getAppContext().getAttribute("party");
		
		Map<String, String> privileges = partyInfo.getPrivileges();
		// Only the presence of either key counts; the mapped values are not read.
		if(privileges.containsKey("A2") || privileges.containsKey("A5")){
			hasCfcProtocol = true;
		}
		
		// Called after `hasCfcProtocol` is known, because the first label depends on it.
		refreshBottomButton();
	}
	
	
	/**
	 * Example: with A2 present and `agreeTrade` false, the button reads "($TIME$)下一步" while
	 * disabled and becomes an enabled "下一步" on timeout. Without A2 or A5, or after
	 * `loadCfcProtocol`, the labels are "($TIME$)签名同意" and then "签名同意".
	 */
	private void refreshBottomButton(){
		if(hasCfcProtocol && !agreeTrade){
			lam_service_terms_agree_btn.setText("($TIME$)下一步");
		}else{
			lam_service_terms_agree_btn.setText("($TIME$)签名同意");
		}
		lam_service_terms_agree_btn.setEnabled(false);
		lam_service_terms_agree_btn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
			@Override
			public void onTimeout() {
				// The timer can fire after the activity has started finishing; returning early
				// avoids updating its views then.
				if(isFinishing()){
					return ;
				}
				lam_service_terms_agree_btn.setEnabled(true);
				// The label is chosen again from the flags as they stand at timeout, rather than
				// from the value captured when the timer started.
				if(hasCfcProtocol && !agreeTrade){
					lam_service_terms_agree_btn.setText("下一步");
				}else{
					lam_service_terms_agree_btn.setText("签名同意");
				}
			}
		});
		// Each call restarts the countdown from 5 with a new timeout listener, so
		// `loadCfcProtocol` gets its own full wait.
		lam_service_terms_agree_btn.startTimer(5);
	}
	
	private void initTitleBar() {
		// `flowName` is used without a null check. Flows other than the two named leave the left
		// side of the title bar as the layout defines it.
		String flowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
		titleBar.setTitle("服务条款");
		if (flowName.equals("seb_register_flow")) {
			OnClickListener onclickListener = new OnClickListener() {
				public void onClick(View v) {
					//返回上一页
					TiFlowControlImpl.instanceControl().previousSetup(ServiceTermsActivity.this);
				}
			};
			titleBar.setLeftOperationBack("返回", onclickListener);
		}else if(flowName.equals("seb_sign_contract_flow")){
			// In the sign-contract flow the title bar offers no way back.
			titleBar.setLeftOperationNull();
		}
		
		// The error layout starts hidden; its two hint lines are filled now so they are ready if a
		// load fails.
		com_net_error_layout.setVisibility(View.GONE);
		// `Html.fromHtml` renders the bold label part of each hint.
		com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);	
		webView.setVerticalScrollBarEnabled(true);
		// Every page load sends this fixed tablet-browser user agent instead of the device's own.
		webSettings.setUserAgentString("Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");
		webView.getSettings().setBuiltInZoomControls(true);
		
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Hides the page and shows the error layout in its place; nothing in this class
				// makes the WebView visible again.
				webView.setVisibility(View.GONE);
				com_net_error_layout.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		
		// Gives the WebView focus so that touch and scroll input reach the page.
		webView.requestFocusFromTouch();
		
		// Address: the "protocol_http_host" property followed by the register-protocol path that
		// `ProtocolUtil` builds for this application.
		String protocolUrl=PropertiesUtil.getStringValue("protocol_http_host")+
				ProtocolUtil.getRegisterProtocol(getTiApplication());
		// The URL is reported through `WebUtil` before the load starts; `loadCfcProtocol` follows
		// the same order.
		WebUtil.sendProtocolUrlRequestEvent(protocolUrl);
		webView.loadUrl(protocolUrl);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as handled except in the sign-contract flow, which returns false.
		// Other keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			String currentFlow = TiFlowControlImpl.instanceControl().getCurrentFlowName();
			if(currentFlow.equals("seb_sign_contract_flow")) {
				return false;			
			} 		
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets `agreeTrade` before `refreshBottomButton` so that the restarted countdown shows the
	 * "签名同意" labels. It then replaces the current page in the same WebView with the second
	 * agreement, whose path comes from `ProtocolUtil.getWoodWindows`.
	 */
	public void loadCfcProtocol(){
		agreeTrade=true;
		refreshBottomButton();

		String protocolUrl = PropertiesUtil.getStringValue("protocol_http_host") +
				ProtocolUtil.getWoodWindows(getTiApplication());
		WebUtil.sendProtocolUrlRequestEvent(protocolUrl);
		webView.loadUrl(protocolUrl);
	}


	/**
	 * Read outside this class to decide what an agree click does; stays false for parties without
	 * A2 or A5.
	 */
	public boolean isHasCfcProtocol() {
		return hasCfcProtocol;
	}

	/**
	 * True once the second agreement has been loaded.
	 */
	public boolean isAgreeTrade() {
		return agreeTrade;
	}
}
