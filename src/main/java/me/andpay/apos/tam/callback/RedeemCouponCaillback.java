package me.andpay.apos.tam.callback;

/**
 * Reports coupon redemption: failure or network message, or success with an integer key.
 */
public interface RedeemCouponCaillback {
	void redeemFail(String msg);
	void redeemNetwork(String msg);
	void redeemSuccess(int handDigitKey);
}
