/*
 * Reports how opening a card went: success, failure with a message, or a network error.
 */
package me.andpay.apos.vas.callback;

public interface OpenCardCallback {

	public void openCardSuccess();
	
	public void openCardFaild(String errMsg) ;
	
	public void netWorkError();
	
}
