/*
 * Handles the response to a pull-to-refresh or load-more request on the coupon list or history
 * screen. The isRefresh flag picks which indicator to stop and how new items join the adapter. The
 * adapter is read from the activity once, at construction, and every later update goes to that
 * instance. A null list means no more data; a non-empty one is added and the list redrawn. Error
 * hooks mirror the full query callback.
 */
package me.andpay.apos.cp.callback.impl;

import android.app.Activity;

import java.util.LinkedList;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.cp.activity.CouponHistoryListActivity;
import me.andpay.apos.cp.activity.CouponListActivity;
import me.andpay.timobileframework.mvc.ModelAndView;

public class CouponRefreshCallbackImpl extends AfterProcessWithErrorHandler {
	/**
	 * Stays null if the activity is neither screen type or has no adapter yet. In that case adding
	 * items would fail.
	 */
	private TiSectionListAdapter adapter = null;
	private Activity activity;
	private boolean isRefresh;
	
	public CouponRefreshCallbackImpl(Activity activity, boolean isRefresh){
		super(activity);
		this.activity = activity;
		this.isRefresh = isRefresh;
		this.initAdapter();
	}
	
	private void initAdapter(){
		if(this.activity instanceof CouponListActivity){
			this.adapter = ((CouponListActivity) activity).getAdapter();
		}else if(this.activity instanceof CouponHistoryListActivity){
			this.adapter = ((CouponHistoryListActivity) activity).getAdapter();
		}
	}
	
	@Override
	public void afterRequest(ModelAndView responseContent) {
		LinkedList<CouponInfo> couponList = (LinkedList<CouponInfo>)responseContent.getValue("couponListMv");
		
		// The refresh or load-more indicator is stopped before the result is checked, so it never
		// keeps spinning.
		stopListView();
		
		// A null list is treated as the end of the data for both refresh and load more.
		if(couponList == null){
			showNoMoreData();
		}else{
			onLoad(couponList);
		}
	}
	
	private void stopListView(){
		if(this.activity instanceof CouponListActivity){
			this.stopListView(((CouponListActivity) activity).getRefreshView());
		}else if(this.activity instanceof CouponHistoryListActivity){
			this.stopListView(((CouponHistoryListActivity) activity).getRefreshView());
		}
	}
	
	private void stopListView(PullToRefreshLayout listView){
		if (isRefresh) {
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
	}
	
	/**
	 * A refresh reports how many items arrived, even when there are zero. A load more with zero
	 * items shows the end-of-data notice. Only a non-empty list is added and redrawn.
	 */
	private void onLoad(LinkedList<CouponInfo> couponList) {
		if (isRefresh) {
			showPrompt(couponList.size());
		} else { // 上拉加载
			if (couponList.size() == 0) {
				showNoMoreData();
			}
		}
		if (couponList.size() > 0) {
			addDataByRefreshFlag(couponList); 
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A refresh walks the list from last to first with flag true; a load more walks it in order
	 * with flag false. For a list [a, b, c], a refresh adds c, then b, then a. If true puts each
	 * item at the front, they end up on top as a, b, c.
	 */
	private void addDataByRefreshFlag(LinkedList<CouponInfo> couponList){
		for (int i = 1; i <= couponList.size(); i++){
			if (isRefresh) { // 下拉
				adapter.addValue(couponList.get(couponList.size() - i), true);
			}else{ // 上拉 
				adapter.addValue(couponList.get(i-1), false);
			}
		}
	}
	
	/**
	 * Shows the network error view, then runs the parent's network-error handling.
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
	 * Business exceptions show the no-data view, then go to the parent class.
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
	 * Other errors show the network error view before the parent handles them.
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
	 * A retry after a network error runs a full query rather than repeating the refresh or load
	 * more.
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
