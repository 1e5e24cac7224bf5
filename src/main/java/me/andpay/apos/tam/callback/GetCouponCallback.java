/*
 * Delivers a fetched coupon, or a failure or network error message.
 */
package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.pas.Coupon;

public interface GetCouponCallback {
	void getCouponSuccess(Coupon coupon);
	void getCouponFaild(String msg);
	void getCouponNetworkError(String msg);
}
