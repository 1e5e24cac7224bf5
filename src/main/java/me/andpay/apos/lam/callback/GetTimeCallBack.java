/*
 * Reports success or failure for a time fetch and for a poll, each on its own.
 */
package me.andpay.apos.lam.callback;

public interface GetTimeCallBack {
	public void getTimeSuccess();

	public void getTimeFailed();

	public void pollSuccess();

	public void pollFailed();
}
