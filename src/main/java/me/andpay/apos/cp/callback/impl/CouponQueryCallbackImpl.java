/*
 * Handles the response to a full coupon list query for either the current-coupon screen or the
 * history screen, choosing by the activity's type. afterRequest reads the list from the
 * "couponListMv" entry of the response. An empty or missing list shows the no-data view; otherwise
 * onCouponQuerySuccess fills the screen's adapter. Error hooks switch the screen's view and then
 * hand off to the parent class, and a retry after a network error reruns queryAll.
 */
package me.andpay.apos.cp.callback.impl;

import android.app.Activity;

import java.util.LinkedList;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.cp.activity.CouponHistoryListActivity;
import me.andpay.apos.cp.activity.CouponListActivity;
import me.andpay.apos.cp.adapter.CouponHistoryListAdapter;
import me.andpay.apos.cp.adapter.CouponListAdapter;
import me.andpay.timobileframework.mvc.ModelAndView;

public class CouponQueryCallbackImpl extends AfterProcessWithErrorHandler {
	private Activity activity;
	
	public CouponQueryCallbackImpl(Activity activity){
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void afterRequest(ModelAndView responseContent) {
		// Unchecked cast: a value of any other type in "couponListMv" fails here with a
		// ClassCastException.
		LinkedList<CouponInfo> couponList = (LinkedList<CouponInfo>)responseContent.getValue("couponListMv");
		// Both null and an empty list fall to the no-data branch, so onCouponQuerySuccess always
		// receives at least one item.
		if(couponList != null && couponList.size() > 0){
			onCouponQuerySuccess(couponList);
		}else{
			if(activity instanceof CouponHistoryListActivity){
				((CouponHistoryListActivity) activity).showNoDataView();
			}else if(activity instanceof CouponListActivity){
				((CouponListActivity) activity).showNoDataView();
			}
		}
	}
	
	/**
	 * On the first load an adapter is created and attached both to the activity and to its refresh
	 * view. On later loads the existing adapter has destory() called on it before the new list is
	 * added, and notifyDataSetChanged then redraws. The adapter check and its replacement run
	 * while holding the activity's monitor.
	 */
	public void onCouponQuerySuccess(LinkedList<CouponInfo> couponList) {
		if(this.activity instanceof CouponListActivity){
			((CouponListActivity) activity).showDataView();

			synchronized((CouponListActivity) activity){
				if(((CouponListActivity) activity).getAdapter() == null){
					CouponListAdapter adapter = new CouponListAdapter(((CouponListActivity) activity), couponList);
					((CouponListActivity) activity).setAdapter(adapter);
					((CouponListActivity) activity).getRefreshView().setAdapter(adapter);
				}else{
					((CouponListActivity) activity).getAdapter().destory();
					((CouponListActivity) activity).getAdapter().addValues(couponList);
				}
				((CouponListActivity) activity).getAdapter().notifyDataSetChanged();
			}
		}else if(this.activity instanceof CouponHistoryListActivity){
			((CouponHistoryListActivity) activity).showDataView();

			synchronized((CouponHistoryListActivity) activity){
				if(((CouponHistoryListActivity) activity).getAdapter() == null){
					CouponHistoryListAdapter adapter = new CouponHistoryListAdapter(((CouponHistoryListActivity) activity), couponList);
					((CouponHistoryListActivity) activity).setAdapter(adapter);
					((CouponHistoryListActivity) activity).getRefreshView().setAdapter(adapter);
				}else{
					((CouponHistoryListActivity) activity).getAdapter().destory();
					((CouponHistoryListActivity) activity).getAdapter().addValues(couponList);
				}
				((CouponHistoryListActivity) activity).getAdapter().notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Shows the network error view, then lets the parent class do its own network-error handling.
	 */
	@Override
	public void processNetworkError() {
		if(activity instanceof CouponHistoryListActivity){
			((CouponHistoryListActivity) activity).showNetErrorView();
		}else if(activity instanceof CouponListActivity){
			((CouponListActivity) activity).showNetErrorView();
		}
		super.processNetworkError();
	}
	
	/**
	 * A business exception shows the no-data view rather than the error view, before the parent's
	 * handling.
	 */
	@Override
	protected void processBizException(Throwable bizException) {
		if(activity instanceof CouponHistoryListActivity){
			((CouponHistoryListActivity) activity).showNoDataView();
		}else if(activity instanceof CouponListActivity){
			((CouponListActivity) activity).showNoDataView();
		}
		super.processBizException(bizException);
	}
	
	/**
	 * Any other error is shown as a network error view before the parent class handles it.
	 */
	@Override
	public void processOtherError(Throwable e) {
		if(activity instanceof CouponHistoryListActivity){
			((CouponHistoryListActivity) activity).showNetErrorView();
		}else if(activity instanceof CouponListActivity){
			((CouponListActivity) activity).showNetErrorView();
		}
		super.processOtherError(e);
	}
	
	/**
	 * Retrying after a network error reruns the screen's full query.
	 */
	@Override
	protected void refreshAfterNetworkError() {
		if(activity instanceof CouponHistoryListActivity){
			((CouponHistoryListActivity) activity).queryAll();
		}else if(activity instanceof CouponListActivity){
			((CouponListActivity) activity).queryAll();
		}
	}

}
