/*
 * Turns the list's pull-to-refresh and load-more events into CfcTxnQueryFragment.loadMoreData
 * calls.
 */
package me.andpay.apos.cfc.common.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.cfc.common.fragment.CfcTxnQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CfcQueryBatchTxnrefreshController extends AbstractEventController {

	public void onRefresh(Fragment fragment,FormBean formBean) {
		// true asks the fragment to reload from the start; onLoadMore passes false to append the
		// next page.
		this.loadMoreData(fragment,formBean,true);
	}
	
	public void onLoadMore(Fragment fragment,FormBean formBean) {
		this.loadMoreData(fragment,formBean,false);
	}
	
	
	private void loadMoreData(Fragment fragment,FormBean formBean,boolean reload){
		CfcTxnQueryFragment cfcTxnQueryFragment = (CfcTxnQueryFragment) fragment;
		cfcTxnQueryFragment.loadMoreData(reload);
	}

}
