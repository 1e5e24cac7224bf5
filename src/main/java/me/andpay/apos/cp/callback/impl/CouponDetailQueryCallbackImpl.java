/*
 * Turns coupon detail query results into screen states on the hosting activity. Each method acts
 * only when that activity is a CouponDetailActivity and does nothing otherwise.
 */
package me.andpay.apos.cp.callback.impl;

import android.app.Activity;

import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.apos.cp.activity.CouponDetailActivity;
import me.andpay.apos.cp.callback.CouponDetailQueryCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class CouponDetailQueryCallbackImpl implements CouponDetailQueryCallback {
	private Activity activity;
	
	public CouponDetailQueryCallbackImpl(Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onQueryCouponDetailSuccess(FullCouponInfo detail) {
		// Switches to the data view first, then fills it with the returned details.
		if(activity instanceof CouponDetailActivity){
			((CouponDetailActivity) activity).showDataView();
			((CouponDetailActivity) activity).updateView(detail);
		}
	}
	
	@Override
	public void onQueryCouponDetailFailed(String message) {
		// The failure message is not shown; the screen just switches to its no-data view.
		if(activity instanceof CouponDetailActivity){
			((CouponDetailActivity) activity).showNoDataView();
		}
	}
	
	@Override
	public void onNetworkError() {
		if(activity instanceof CouponDetailActivity){
			((CouponDetailActivity) activity).showNetErrorView();
		}
	}
}
