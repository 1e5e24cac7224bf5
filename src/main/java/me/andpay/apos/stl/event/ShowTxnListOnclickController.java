/*
 * Opens the transaction list for the settlement shown in SettleDetailActivity. Only the
 * settlement's settleOrderId is passed to that screen.
 */
package me.andpay.apos.stl.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.stl.StlProvider;
import me.andpay.apos.stl.activity.SettleDetailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ShowTxnListOnclickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View element) {
		SettleDetailActivity settleDetailActivity = (SettleDetailActivity)activity;
		Intent intent = new Intent(IntentUtil.convertAction(activity, StlProvider.STL_ACTIVITY_TXN_LIST));
		// The activity's settleOrder field must be set before this click arrives, or reading its
		// id throws.
		intent.putExtra("settleOrderId", settleDetailActivity.settleOrder.getSettleOrderId());
		settleDetailActivity.startActivity(intent);
	}

}
