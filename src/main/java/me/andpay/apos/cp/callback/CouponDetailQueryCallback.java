/*
 * Declares the three outcomes of a coupon detail query: success with the full coupon, failure with
 * a message, or a network error.
 */
package me.andpay.apos.cp.callback;

import me.andpay.ac.term.api.cw.FullCouponInfo;

/** 
 * 
 *@Type CouponDetailQueryCallback - 卡券查询回调
 */
public interface CouponDetailQueryCallback {
	void onQueryCouponDetailSuccess(FullCouponInfo detail);
	void onQueryCouponDetailFailed(String message);
	void onNetworkError();
}
