/*
 * Starts bottom loading once the list has scrolled to its end. onScroll sets a flag when the last
 * item is visible, and the next scroll-state change calls onBottomShow and clears it.
 */
package me.andpay.apos.cfc.rts.event;

import android.app.Activity;
import android.widget.AbsListView;

import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class T0StlTxnScrollController extends AbstractEventController {
	
	/**
	 * Shared by both callbacks for this controller instance. Only onScroll sets it and only
	 * onScrollStateChanged clears it.
	 */
	boolean isLastRow = false;
	
	public void onScroll(Activity activity, FormBean formBean, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 10, visible 5 and total 15 counts as the last row. An empty list
		// (total 0) never sets the flag.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			isLastRow = true;
        }
	}

	public void onScrollStateChanged(Activity activity, FormBean formBean,
			AbsListView view, int scrollState) {
		if(isLastRow){
		       ((T0StlActivity)activity).getRefresh_layout().onBottomShow();
		       isLastRow = false;
		}
	}
}
