/*
 * Handles a tap on a row of the coupon list screen. It maps the row position to a coupon held by
 * that screen's adapter, opens the coupon detail screen with the coupon's code and type as extras,
 * and then publishes a click statistics event that carries the same code.
 */
package me.andpay.apos.cp.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.cp.activity.CouponListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**优惠券点击监听器*/
public class CouponCommonItemClickController extends AbstractEventController{

	public void onItemClick(Activity activity, FormBean formBean,
			AdapterView<?> parent, View view, int position, long id){
		// The cast assumes the event came from CouponListActivity; any other activity would throw
		// ClassCastException here.
		CouponListActivity couponListActivity = (CouponListActivity) activity;
		int size = couponListActivity.getAdapter().getCount();
		// With 10 coupons, positions 0 to 9 map to adapter items and position 10 is skipped, so
		// getItem below is never given an index past the adapter.
		if(position >= size) return;//刷新或加载更多时的footView
		Intent intent = new Intent(IntentUtil.convertAction(activity, "cp.activity.CouponDetailActivity"));
		CouponInfo couponInfo = couponListActivity.getAdapter().getItem(position);
		intent.putExtra("couponCode", couponInfo.getCode());
		intent.putExtra("couponType", couponInfo.getCouponType());
		activity.startActivity(intent);
		HashMap<String, String> propertiesMap = new HashMap<String, String>();
		/**点击优惠券统计*/
		propertiesMap.put("code", couponListActivity.getAdapter().getItem(position).getCode());
		EventPublisherManager.getInstance().publishOriginalEvent("v_coupon_myCoupon_clickCoupon", propertiesMap);
	}
}
