/*
 * Reports blank-card validation: success, failure with a message, or a network error.
 */
package me.andpay.apos.vas.callback;

public interface ValidateBlankCardCallback {
	
	public void validateSuccess();
	
	public void validateFaild(String errMsg);
	
	public void netWorkError();
}
