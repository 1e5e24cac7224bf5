/*
 * Reports the result of an activation-code step: success, failure message, or network error.
 */
package me.andpay.apos.lam.callback;

public interface ActivateCodeCallback {
	void activateSuccess();
	void activateFaild(String msg);
	void networkError(String msg);
}
