/*
 * Reports how sending an e-card went: success, failure with a message, or a network error.
 */
package me.andpay.apos.vas.callback;

public interface SendEcardCallback {
	
	public void sendSuccess();
	
	public void sendFaild(String errMsg);
	
	public void netWorkError();
}
