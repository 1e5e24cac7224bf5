/*
 * Event controller that handles a refetch event by casting the fragment to OrderPayListFragment
 * and asking it to run its full order query again.
 */
package me.andpay.apos.opm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 *
 * 订单操作回调
 *
 */
public class FragmentOrderPayOperationController  extends AbstractEventController {

	public void onRefetch(Fragment fragment, FormBean formBean) {
		// A fragment that is not an OrderPayListFragment throws ClassCastException here.
		OrderPayListFragment orderPayListFragment = (OrderPayListFragment)fragment;
		
		orderPayListFragment.queryAll();
	}
}
