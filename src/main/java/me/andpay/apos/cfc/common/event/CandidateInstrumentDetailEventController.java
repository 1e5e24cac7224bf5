/*
 * Routes taps on the candidate instrument detail screen. The action button either subscribes to
 * the instrument or, if it is already subscribed, opens its message list and closes this screen.
 * Two rows open WebActivity with a URL built from the app's fields. The contact row asks for
 * confirmation before opening the phone dialer. Every branch reads the instrument's app data,
 * phone text, serialized order bytes and flow start name from fields on
 * CandidateInstrumentDetailActivity.
 */
package me.andpay.apos.cfc.common.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.CandidateInstrumentDetailActivity;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.apos.cfc.common.constant.CfcConstant;
import me.andpay.apos.cfc.common.constant.CfcGatewayConstant;
import me.andpay.apos.cfc.common.constant.CfcWebConstant;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CandidateInstrumentDetailEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View eventSource) {
		
		final CandidateInstrumentDetailActivity candidateInstrumentDetailActivity = (CandidateInstrumentDetailActivity) activity;
		switch(eventSource.getId()) {
		case R.id.fwm_instrument_action_btn:
			// The subscription check runs on each tap, so the same button subscribes first and,
			// once subscribed, navigates to the messages.
			if(!CfcUtil.isAttentionCfcInstrument(candidateInstrumentDetailActivity.cfcInstrumentInfoService, candidateInstrumentDetailActivity.getModel())) {
				candidateInstrumentDetailActivity.attentionInstrument();
			} else {
				Intent intent = new Intent(activity, MessageListActivity.class);
				intent.putExtra(CfcConstant.CFC_INSTRUMENT_APP_ID, candidateInstrumentDetailActivity.getModel().getCfcApp().getAppId());
				// infoBytes and the flow start name are passed through as received. This lets
				// MessageListActivity know which order and entry screen led here.
				intent.putExtra(CfcGatewayConstant.CFC_GATEWAY_ORDER_DETAIL, candidateInstrumentDetailActivity.infoBytes);
				intent.putExtra(CfcConstant.CFC_FLOW_START_NAME, candidateInstrumentDetailActivity.cfcFlowStartName);
				candidateInstrumentDetailActivity.startActivity(intent);
				// Finishing removes the detail screen, so going back from the message list skips
				// it.
				candidateInstrumentDetailActivity.finish();
			}
			break;
		case R.id.fwm_instrument_historical_message_lay:
			Intent intent = new Intent(candidateInstrumentDetailActivity, WebActivity.class);
			// The history page URL keys on appId. For appId "X9" it is the history base +
			// "X9.shtml".
			String historyUrl = CfcUtil.getHistoryMessagesResourceUrl() + candidateInstrumentDetailActivity.getModel().getCfcApp().getAppId() + CfcWebConstant.WEB_URL_SUFFIX;
			intent.putExtra(CfcConstant.CFC_INSTRUMENT_APP_ID, candidateInstrumentDetailActivity.getModel().getCfcApp().getAppId());
			intent.putExtra(CfcWebConstant.CFC_WEB_SKIP_URL, historyUrl);
			intent.putExtra(CfcWebConstant.CFC_WEB_BACKGROUND_NAME, candidateInstrumentDetailActivity.getModel().getCfcApp().getAppName());
			candidateInstrumentDetailActivity.startActivity(intent);
			break;
		case R.id.fwm_instrument_about_us_lay:
			Intent intent2 = new Intent(candidateInstrumentDetailActivity, WebActivity.class);
			// The about-us page is named by the app's bindCompanyDesc value, not its appId. It
			// uses the graphic-message base URL and the same .shtml suffix.
			String aboutUsUrl = CfcUtil.getGraphicResourceUrl() + candidateInstrumentDetailActivity.getModel().getCfcApp().getBindCompanyDesc() + CfcWebConstant.WEB_URL_SUFFIX;
			intent2.putExtra(CfcConstant.CFC_INSTRUMENT_APP_ID, candidateInstrumentDetailActivity.getModel().getCfcApp().getAppId());
			intent2.putExtra(CfcWebConstant.CFC_WEB_SKIP_URL, aboutUsUrl);
			intent2.putExtra(CfcWebConstant.CFC_WEB_BACKGROUND_NAME, candidateInstrumentDetailActivity.getModel().getCfcApp().getAppName());
			candidateInstrumentDetailActivity.startActivity(intent2);
			break;
		case R.id.fwm_instrument_connect_us_lay:
			//拨打电话
			final OperationDialog dialog = new OperationDialog(candidateInstrumentDetailActivity, "联系我们", "拨打电话" + candidateInstrumentDetailActivity.phoneNumberText.getText().toString(), true);
			// With setCancelable(false), the back key does not close the dialog, so only the two
			// buttons can end it.
			dialog.setCancelable(false);
			//其他点击没效果
			dialog.setCancelButtonOnclickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
				
			});
			dialog.setCancelButtonName("取消");
			dialog.setSureButtonOnclickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// ACTION_DIAL only opens the dialer with the number filled in. The user still
					// places the call, so no call permission is involved.
					Intent intent = new Intent(Intent.ACTION_DIAL);  
					// Dashes are stripped before building the tel URI. For example, "400-123-4567"
					// becomes "tel:4001234567".
					Uri data = Uri.parse("tel:" + candidateInstrumentDetailActivity.phoneNumberText.getText().toString().replace("-", ""));  
					intent.setData(data);  
					candidateInstrumentDetailActivity.startActivity(intent);  
				}
				
			});
			dialog.setSureButtonName("确定");
			dialog.show();
			
			break;
		default:
			break;
	}
	}

}
