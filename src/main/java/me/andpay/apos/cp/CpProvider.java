/*
 * Shared keys for the coupon module: activity names turned into intents, intent extra names, and
 * the default page size of ten records.
 */
package me.andpay.apos.cp;

/**
 * 优惠券模块：全局提供者 
 */
public class CpProvider {
	public static final String COUPON_DETAIL_ACTIVITY = "cp.activity.CouponDetailActivity";
	
	public static final String COUPON_HISTORY_LIST_ACTIVITY = "cp.activity.CouponHistoryListActivity";
	
	public static final String COUPON_CODE = "couponCode";
	
	public static final Integer MAX_COUPON_QUERY_RECORD = 10;
	
	public static final String COUPON_TYPE = "couponType";
}
