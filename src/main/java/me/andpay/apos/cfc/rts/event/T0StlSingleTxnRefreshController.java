/*
 * Maps the list's pull-to-refresh and load-more callbacks onto the single-transaction activity's
 * loadMoreData, passing true for a refresh and false for a load-more.
 */
package me.andpay.apos.cfc.rts.event;

import android.app.Activity;

import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class T0StlSingleTxnRefreshController extends AbstractEventController {
	
	public void onRefresh(Activity activity, FormBean formBean) {
		loadMoreData(activity, formBean, true);
	}

	public void onLoadMore(Activity activity, FormBean formBean) {
		loadMoreData(activity, formBean, false);
	}

	/**
	 * The cast requires the bound activity to be a T0StlSingleActivity.
	 */
	private void loadMoreData(Activity activity, FormBean formBean,
			boolean isRefresh) {
		T0StlSingleActivity singleActivity = (T0StlSingleActivity) activity;
		singleActivity.loadMoreData(isRefresh);
	}

}
