/*
 * Handles a tap on a row of the order-pay list. It looks up the tapped order in the fragment's
 * adapter, serializes it to JSON with Jackson and opens the order-detail screen with that JSON in
 * the "orderInfo" extra.
 */
package me.andpay.apos.opm.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentQueryClickItemController  extends AbstractEventController {
	
	public void onItemClick(Fragment fragment, FormBean formBean,
			AdapterView<?> parent, View view, int position, long id) {
		OrderPayListFragment orderPayListFragment = (OrderPayListFragment)fragment;
		
		// A position at or past the adapter count is ignored, for example position 5 when the
		// count is 5, so getItem is only called for a row that exists.
		if(position >= orderPayListFragment.orderPayListAdapter.getCount()){
			return ;
		}

		OrderInfo orderInfo = (OrderInfo)orderPayListFragment.orderPayListAdapter.getItem(position);
		
		// The action string is resolved through IntentUtil against the activity, so the detail
		// screen is started by action and not by class.
		Intent intent = new Intent(
				IntentUtil.convertAction(fragment.getActivity(),
										 "opm.orderDetail.activity"));
		
		JacksonSerializer serialize = JacksonSerializer.newPrettySerializer();
		
		intent.putExtra("orderInfo", serialize.serialize(orderInfo.getClass(), orderInfo));
		
		fragment.startActivity(intent);
	}
}
