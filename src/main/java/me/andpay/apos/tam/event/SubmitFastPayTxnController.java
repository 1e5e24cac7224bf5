/*
 * Handles clicks on the fast-pay verification-code page by view id. The agreement link opens the
 * fast-pay protocol in a common web view. The next button checks the code and the network, stores
 * the code in the flow's FastPayTxnContext and submits through mFastPayTxnControl. The resend
 * button asks for a new code, choosing the call by card channel.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tam.activity.SubmitFastPayTxnActivity;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.NetWorkUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

public class SubmitFastPayTxnController extends AbstractEventController {
	
	/**
	 * 1000*5 = 5000 ms, the wait before the loading dialog's text is replaced.
	 */
	private static final int DELAY_TIME = 1000*5;
	
	/**
	 * Any message swaps the text of the dialog shown by ProcessDialogUtil. The no-argument Handler
	 * binds to the constructing thread's Looper.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProcessDialogUtil.setDialogText("小和没有死机哦，请稍安勿躁，小心火烛");
			
		};
	};
	
	@Override
	public void onClick(Activity activity, FormBean formBean, View source) {
		SubmitFastPayTxnActivity submitFastPayTxnActivity = (SubmitFastPayTxnActivity) activity;
		// The context is read before the switch so both the next and the resend branches can use
		// its fast-pay channel.
		FastPayTxnContext context = submitFastPayTxnActivity.getFlowContextData(FastPayTxnContext.class);
		int resourceId = source.getId();
		switch (resourceId) {
		case R.id.agreement_tv:
			EventPublisherManager.getInstance().publishOriginalEvent("v_fp_codePage_protocolBtn", null);
			Intent intent = new Intent();
			intent.setAction(IntentUtil.convertAction(submitFastPayTxnActivity,"com.commonWebView.activity"));
			intent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
			intent.putExtra("url",  ProtocolUtil.getFastPay(submitFastPayTxnActivity.getTiApplication()));
			intent.putExtra("title", ResourceUtil.getString(submitFastPayTxnActivity,R.string.agreement_fastpay_display));
			submitFastPayTxnActivity.startActivity(intent);
			break;
		case R.id.next_btn:{
			// The analytics event depends on the channel: a new card reports one pay-button event,
			// and an already bound or rebound card reports the other.
			switch (context.getFastPayChannel()) {
			case BIND_NEW_CARD:{
				EventPublisherManager.getInstance().publishOriginalEvent("v_fp_codePage_payBtn", null);
				break;
			}
			case ALREADY_BIND_CARD:
			case REBIND_CARD:
				EventPublisherManager.getInstance().publishOriginalEvent("v_fp_codePage_payBtn2", null);
			break;
			default:
				break;
			}
			
			// A blank code shows a non-cancelable prompt and stops before the network check or
			// submit.
			if (StringUtil.isBlank(submitFastPayTxnActivity.tam_verifyCodeEt.getText().toString())) {
				PromptDialog dialog = new PromptDialog(submitFastPayTxnActivity, "提示", "验证码不能为空");
				dialog.setCancelable(false);
				dialog.show();
				break;
			}
			
			if(!NetWorkUtil.isNetworkConnected(submitFastPayTxnActivity)){
				ToastTools.centerToast(submitFastPayTxnActivity, ResourceUtil.getString(submitFastPayTxnActivity, R.string.com_please_check_network_str));
				break;
			}
			
			// The context is put back into flow data before fastPayTxnSubmit, so the flow holds
			// the entered code at submit time.
			context.setVerifyCode(submitFastPayTxnActivity.tam_verifyCodeEt.getText().toString());
			submitFastPayTxnActivity.setFlowContextData(context);
			submitFastPayTxnActivity.mFastPayTxnControl.fastPayTxnSubmit();
			ProcessDialogUtil.showDialog(submitFastPayTxnActivity, "小和正在努力加载，不要着急哦");	
			// Message 0 fires after 5000 ms. The resend branch removes pending message 0, so an
			// earlier submit cannot change the resend dialog's text.
			mHandler.sendEmptyMessageDelayed(0, DELAY_TIME);
			break;
		}
		case R.id.tam_fastpay_verification_code_get_btn:{
			EventPublisherManager.getInstance().publishOriginalEvent("v_fp_codePage_reSendBtn", null);
			mHandler.removeMessages(0);
			// New and rebound cards request the binding code again, and a bound card resends the
			// pay code. Other channels show no dialog.
			switch (context.getFastPayChannel()) {
			case BIND_NEW_CARD:
			case REBIND_CARD:
				submitFastPayTxnActivity.mFastPayTxnControl.requestBindVerificationCodeAgain();
				ProcessDialogUtil.showDialog(submitFastPayTxnActivity, "获取验证码...");
				break;
			case ALREADY_BIND_CARD:
				submitFastPayTxnActivity.mFastPayTxnControl.resendPayVerificationCode();
				ProcessDialogUtil.showDialog(submitFastPayTxnActivity, "获取验证码...");
				break;
			default:
				break;
			}		
			break;
		}
	}
	}
}
