/*
 * Holds the string key under which the coupon list activity is referenced.
 */
package me.andpay.apos.tqrm;

public class TqrmProvider {

  public static final String TQRM_COUPON_LIST_ACTIVITY = "tqrm.activity.CouponListActivity";
  
}
