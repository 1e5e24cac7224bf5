/*
 * Reports the outcome of setting the default settlement mode: a success flag, an error message or
 * a network failure.
 */
package me.andpay.apos.tam.callback;

/**
 * 描述：默认结算方式设置回调
 */
public interface DefaultT0SetCallback {
	public void setDefaultT0Success(boolean isEnableSuccess);
	
	public void setDefaultT0Failed(String errorMsg);

	public void networkError();
}
