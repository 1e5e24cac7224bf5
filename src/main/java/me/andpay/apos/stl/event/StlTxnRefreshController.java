/*
 * Activity version of the fragment refresh controller. Pull-down refresh and pull-up load-more on
 * StlTxnQueryActivity both call its loadMoreData, passing true for refresh and false for
 * load-more.
 */
package me.andpay.apos.stl.event;

import android.app.Activity;

import me.andpay.apos.stl.activity.StlTxnQueryActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class StlTxnRefreshController extends AbstractEventController {

	public void onRefresh(Activity activity, FormBean formBean) {
		loadMoreData(activity,formBean,true);
	}
	
	public void onLoadMore(Activity activity, FormBean formBean) {
		loadMoreData(activity,formBean,false);
	}
	
	/**
	 * An activity other than StlTxnQueryActivity fails this cast.
	 */
	private void loadMoreData(Activity activity,FormBean formBean,boolean isRefresh){
		
		StlTxnQueryActivity stlTxnQueryActivity = (StlTxnQueryActivity)activity;
		
		stlTxnQueryActivity.loadMoreData(isRefresh);
		
	}
	
}
