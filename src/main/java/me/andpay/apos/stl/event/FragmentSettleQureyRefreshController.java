/*
 * Routes the pull gestures of StlTxnQueryFragment. A pull down (onRefresh) and a pull up
 * (onLoadMore) both end in the fragment's loadMoreData, with a flag for newer or older
 * settlements.
 */
package me.andpay.apos.stl.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.stl.fragment.StlTxnQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentSettleQureyRefreshController extends AbstractEventController {

	public void onRefresh(Fragment fragment, FormBean formBean) {
		loadMoreData(fragment,formBean,true);
	}
	
	public void onLoadMore(Fragment fragment, FormBean formBean) {
		loadMoreData(fragment,formBean,false);
	}
	
	/**
	 * A fragment other than StlTxnQueryFragment fails this cast.
	 */
	private void loadMoreData(Fragment fragment,FormBean formBean,boolean isRefresh){
		
		StlTxnQueryFragment stlTxnQueryFragment = (StlTxnQueryFragment)fragment;
		
		stlTxnQueryFragment.loadMoreData(isRefresh);
		
	}
	
}
