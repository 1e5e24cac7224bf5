/*
 * Switches to the merchant tapped in the list. The tapped position indexes merchantsIdList to get
 * the party id, which is sent with CHANGE_MERCHANT set to true in an asynchronous
 * initMerchantConfig request to /lam/init.action, handled by ChangeMerchantCallbackImpl. A
 * progress dialog that cannot be cancelled is kept in the activity's dialog field, and the
 * lam_change_merchant_flow flow is started before the request is submitted.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.scm.activity.SelectMerchantActivity;
import me.andpay.apos.scm.callback.impl.ChangeMerchantCallbackImpl;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 选择商户点击条目事件控制器
 */
public class SelctMerchantItemClickController extends AbstractEventController{

	@Override
	public void onItemClick(Activity activity, FormBean arg1, AdapterView<?> arg2, View arg3, int pos, long arg5) {
		SelectMerchantActivity smActivity = (SelectMerchantActivity)activity;
		// A null or empty id list makes the tap do nothing. Otherwise the position is used
		// directly as an index, so the adapter's rows must be in the same order as
		// merchantsIdList.
		if (smActivity.merchantsIdList != null && smActivity.merchantsIdList.size() > 0 ) {
			String partyId = smActivity.merchantsIdList.get(pos);
			EventRequest eRequest = smActivity.generateSubmitRequest(smActivity);
			eRequest.open("/lam/init.action", "initMerchantConfig", EventRequest.Pattern.async);
			eRequest.callBack(new ChangeMerchantCallbackImpl(smActivity));
			smActivity.dialog = new CommonDialog(smActivity, smActivity.getResources().getString(R.string.lam_logining_dialog_str1));
			smActivity.dialog.setCancelable(false);
			smActivity.dialog.show();
			eRequest.getSubmitData().put("PARTY_ID", partyId);
			eRequest.getSubmitData().put("CHANGE_MERCHANT", true);
			TiFlowControlImpl.instanceControl().initFlow(smActivity,"lam_change_merchant_flow",null);
			eRequest.submit();
		}
	}
}
