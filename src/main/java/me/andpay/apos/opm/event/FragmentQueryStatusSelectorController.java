/*
 * Switches the order-pay list between its unpaid and paid states. It takes the query form from the
 * list adapter, or a new one, records the chosen button index on the fragment, clears the id
 * bounds and sends the form as a new query.
 */
package me.andpay.apos.opm.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.opm.form.QueryOrderCondForm;
import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 *
 * 状态选择控制器
 *
 */
public class FragmentQueryStatusSelectorController extends AbstractEventController {

	public void onClick(Fragment fragment, FormBean formBean, View v) {
		OrderPayListFragment orderPayListFragment = (OrderPayListFragment)fragment;
		
		QueryOrderCondForm queryOrderCondForm = null;
		
		if(orderPayListFragment.orderPayListAdapter == null){
			queryOrderCondForm = new QueryOrderCondForm();
			
		} else {
			queryOrderCondForm = orderPayListFragment.orderPayListAdapter.getQueryOrderCondForm();
		}

		// The adapter can exist and still return no form, so a null result also falls back to a
		// new, empty form.
		if(queryOrderCondForm == null){
			queryOrderCondForm = new QueryOrderCondForm();
		}
		
		
		// A click from any other view id leaves the index unchanged but still clears the bounds
		// and sends the query again.
		if(v.getId() == R.id.opm_order_nopay_btn){
			orderPayListFragment.statusSelectorButtonIndext = 0;	//未支付
			
		} else if(v.getId() == R.id.opm_order_haspay_btn){
			orderPayListFragment.statusSelectorButtonIndext = 1;	//已支付
			
		}
		
		orderPayListFragment.changeStatusButton();
		
		// All four min/max bounds are cleared so the query for the new status is not limited by
		// bounds left from the previous results.
		queryOrderCondForm.setMaxId(null);
		queryOrderCondForm.setMinId(null);
		queryOrderCondForm.setMinTxnId(null);
		queryOrderCondForm.setMaxTxnId(null);
		
		// The status is applied to the form before sendQueryForm, so the form that is sent carries
		// the newly selected status.
		orderPayListFragment.changeStatus(queryOrderCondForm);
		orderPayListFragment.sendQueryForm(queryOrderCondForm);
	}
}
