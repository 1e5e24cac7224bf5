/*
 * Re-runs the query behind whichever coupon screen raised the refetch event: the current coupon
 * list, the coupon history list, or the detail of a single coupon.
 */
package me.andpay.apos.cp.event;

import android.app.Activity;

import me.andpay.apos.cp.activity.CouponDetailActivity;
import me.andpay.apos.cp.activity.CouponHistoryListActivity;
import me.andpay.apos.cp.activity.CouponListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CouponOperationController extends AbstractEventController {

	/**
	 * Dispatches on the activity's runtime type; an activity that matches none of the three checks
	 * falls through every branch, and nothing is queried.
	 */
	public void onRefetch(Activity activity, FormBean formBean){
		if (activity instanceof CouponListActivity) {
			CouponListActivity couponListActivity = (CouponListActivity) activity;
			couponListActivity.queryAll();
		} else if (activity instanceof CouponHistoryListActivity) {
			CouponHistoryListActivity couponHistoryListActivity = (CouponHistoryListActivity) activity;
			couponHistoryListActivity.queryAll();
		} else if (activity instanceof CouponDetailActivity) {
			CouponDetailActivity couponDetailActivity = (CouponDetailActivity) activity;
			couponDetailActivity.queryCouponDetail();
		}
	}

}
