/*
 * Handles a click on the QR-code area of the purchase-success screen by opening
 * TransactionDocumentActivity. It reads the PostVoucherContext from the current flow and passes on
 * the voucher URL and transaction id, plus a contact phone when one passes the checks. When the
 * flow holds no context, a prompt dialog asking the user to retry is shown instead. Clicks on
 * other view ids do nothing.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.tam.activity.TransactionDocumentActivity;
import me.andpay.apos.tam.activity.WeexPurchaseSuccessActivity;
import me.andpay.apos.tam.flow.model.PostVoucherContext;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WeexPurchaseSuccessEventControl extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean bean, View view) {
		WeexPurchaseSuccessActivity successActivity = (WeexPurchaseSuccessActivity) activity;
		int viewId = view.getId();
		if (viewId == R.id.llyt_qrcode){
			
			PostVoucherContext context =
					TiFlowControlImpl.instanceControl().getFlowContextData(PostVoucherContext.class);
			// Without a context there is no voucher URL or transaction id to pass, so the method
			// shows the prompt and returns before building the intent.
			if (context == null) {
				PromptDialog dialog = new PromptDialog(activity, "温馨提示", "数据异常，请稍后重试");
				dialog.show();
				return;
			}
			Intent documentIntent = new Intent(successActivity, TransactionDocumentActivity.class);
			documentIntent.putExtra("txnVoucherUrl",context.getTxnVoucherUrl());
			documentIntent.putExtra("txnId",context.getTxnId());
			String contactPhone = getContactPhoneNo(context);
			// When no valid number is found, the "phone" extra is left out entirely rather than
			// put as null.
			if(StringUtil.isNotEmpty(contactPhone)){
				documentIntent.putExtra("phone",contactPhone);
			}
			successActivity.startActivity(documentIntent);
		}
	}
	/**
	 * 获取联系人电话
	 */
	private String getContactPhoneNo(PostVoucherContext context){
		Map<String, String> contactMap = context.getContactInfos();
		if(!MapUtil.isEmpty(contactMap)){
			// Only the contact stored under the key "0" is considered; other entries in the map
			// are ignored.
			String phoneNo = contactMap.get("0");
			if(phoneNo!=null && isPhoneNumberWithSpace(phoneNo)){
				// The pattern already demands exactly 11 digits, so every number that reaches this
				// check passes it.
				if(phoneNo.length()>=11){
					return phoneNo;
				}
			}
		}
		return null;
	}
	
	/**
	 * 验证手机号是否正确
	 * @param mobiles
	 * @return 验证通过返回true
	 */
	private boolean isPhoneNumberWithSpace(final String mobiles) {
		// The pattern matches 11 digits starting with 1, so "13812345678" matches, while "138 1234
		// 5678" fails because of its spaces.
		Pattern p = Pattern.compile("^((1[0-9][0-9]))\\d{4}\\d{4}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
