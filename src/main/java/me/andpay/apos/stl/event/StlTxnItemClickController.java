/*
 * Handles a tap on a transaction row in StlTxnQueryActivity. It takes the tapped PayTxnInfo from
 * the activity's adapter, serializes it to JSON and opens the transaction detail screen with it in
 * the "payTxnInfo" extra.
 */
package me.andpay.apos.stl.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.inject.Inject;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.stl.activity.StlTxnQueryActivity;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class StlTxnItemClickController extends AbstractEventController{

	@Inject
	PayTxnInfoDao dao;
	
	public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
		
		StlTxnQueryActivity stlTxnQueryActivity = (StlTxnQueryActivity)activity;
		
		// Positions at or past the adapter's count carry no PayTxnInfo, so such taps do nothing.
		if(position >= stlTxnQueryActivity.getAdapter().getCount()){
			return;
		}
		
		PayTxnInfo payTxnInfo = stlTxnQueryActivity.getAdapter().getItem(position);
		
		// The detail action comes from TqmProvider rather than StlProvider, so the target screen
		// belongs to that module.
		Intent intent = new Intent(IntentUtil.convertAction(activity, TqmProvider.TQM_ACTIVITY_DETAIL_ACTION));
		intent.putExtra("payTxnInfo", JacksonSerializer.newPrettySerializer().serialize(payTxnInfo.getClass(), payTxnInfo));
		activity.startActivity(intent);
	}


}
