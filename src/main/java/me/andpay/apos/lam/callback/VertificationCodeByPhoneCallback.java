/*
 * Reports whether a phone verification code step succeeded, failed with a message, or hit a
 * network error.
 */
package me.andpay.apos.lam.callback;

public interface VertificationCodeByPhoneCallback {
	void vertificationCodeByPhoneSuccess();

	void vertificationCodeByPhoneFaild(String msg);

	void vertificationCodeByPhoneNetworkError(String msg);
}
