package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.txn.CheckCouponResponse;
import me.andpay.ac.term.api.txn.FindCouponsResponse;

/**
 * Delivers the results of checking a coupon and of fetching the coupon list, each as a response
 * object on success or a message on failure.
 */
public interface TamCouponCallback {
	void checkCouponSuccess(CheckCouponResponse resp);
	void checkCouponFail(String msg);

	void getTamCouponListSuccess(FindCouponsResponse resp);
	void getTamCouponListFail(String msg);
}
