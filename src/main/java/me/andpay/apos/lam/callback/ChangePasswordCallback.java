/*
 * Reports whether a password change worked, with a message when it failed.
 */
package me.andpay.apos.lam.callback;

public interface ChangePasswordCallback {
	public void changeSuccess();

	public void changeFaild(String msg);
}
