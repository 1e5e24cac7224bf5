/*
 * Pull-to-refresh controller for the order-pay list: the refresh and load-more events both go
 * through one helper that passes a flag to the fragment's loadMoreData.
 */
package me.andpay.apos.opm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * @Description: 下拉刷新
 */
public class FragmentQueryOrderRefreshController extends AbstractEventController {

	public void onRefresh(Fragment fragment, FormBean formBean){
		// The flag is the only difference between the two events: true for refresh, false for
		// load-more.
		loadMoreData(fragment, formBean, true);
	}

	
	public void onLoadMore(Fragment fragment, FormBean formBean){
		loadMoreData(fragment, formBean, false);
	}
	
	private void loadMoreData(Fragment fragment, FormBean formBean, boolean isRefresh){
		OrderPayListFragment orderPayListFragment = (OrderPayListFragment)fragment;
		
		orderPayListFragment.loadMoreData(isRefresh);
	}
}
