/*
 * Opens the map screen for the transaction's location, using an implicit action from TqmProvider.
 * Specific coordinates are preferred over general ones, and the address text is passed along.
 */
package me.andpay.apos.cfc.common.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.cfc.common.activity.CfcOrderDetailActivity;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 点击地点文字的时候，进入地图页面
 *
 */
public class CfcOrderDetailMapLayoutClickContrller extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View eventSource) {
		
		CfcOrderDetailActivity cfcOrderDetailActivity = (CfcOrderDetailActivity ) activity;
		
		PayTxnInfo txnInfo = cfcOrderDetailActivity.getTxnInfo();
		// With no transaction loaded, the tap does nothing.
		if (txnInfo == null) return;
		
		Intent listTxnIntent = new Intent(TqmProvider.TQM_ACTIVITY_DETAIL_MAP_ACTION);
		
		// The specific coordinates are used only when latitude is non-null and longitude is
		// non-zero. For example, latitude 31.2 with longitude 0 falls back to the general
		// coordinates.
		if (txnInfo.getSpecLatitude() != null && txnInfo.getSpecLongitude() != 0)  {
			
			listTxnIntent.putExtra("latitude", txnInfo.getSpecLatitude());
			listTxnIntent.putExtra("longitude", txnInfo.getSpecLongitude());
		
		} else {
			
			listTxnIntent.putExtra("latitude", txnInfo.getLatitude());
			listTxnIntent.putExtra("longitude", txnInfo.getLongitude());
			
		}
		
		// The address text is sent whichever coordinate pair was chosen.
		listTxnIntent.putExtra("locationInfo", txnInfo.getTxnAddress());
		activity.startActivity(listTxnIntent);

	}

}
