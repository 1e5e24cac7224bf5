/*
 * Handles a tap on a row of the settlement list in StlTxnQueryFragment. It takes the tapped
 * SettleOrder from the fragment's adapter, serializes it to JSON and starts the settlement detail
 * screen with it in the "settleOrder" extra.
 */
package me.andpay.apos.stl.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.stl.StlProvider;
import me.andpay.apos.stl.fragment.StlTxnQueryFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentQuerySettleItemClickController extends AbstractEventController {

	public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
		
		StlTxnQueryFragment stlTxnQueryFragment = (StlTxnQueryFragment)fragment;
		// A position at or past the adapter's count has no SettleOrder behind it, so the tap is
		// ignored.
		if( position >= stlTxnQueryFragment.settleListAdapter.getCount()){
			return;
		}
		
		SettleOrder settleOrder = stlTxnQueryFragment.settleListAdapter.getItem(position);
		Intent intent = new Intent(IntentUtil.convertAction(fragment.getActivity(), StlProvider.STL_ACTIVITY_DETAIL));
		// The order is sent as a JSON string built from its runtime class, not as a Parcelable
		// object.
		intent.putExtra("settleOrder", JacksonSerializer.newPrettySerializer().serialize(settleOrder.getClass(), settleOrder));
		fragment.startActivity(intent);
	}

}
