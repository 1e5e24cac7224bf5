/*
 * One hook that runs after an update is cancelled or turns out not to be needed.
 */
package me.andpay.apos.lam.callback;

public interface AfterUpdateCallback {
	public void processAfterCancelUpdateOrNoUpdate();
}
