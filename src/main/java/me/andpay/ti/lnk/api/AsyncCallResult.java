package me.andpay.ti.lnk.api;

/**
 * Receives the outcome of an asynchronous call.
 */
public interface AsyncCallResult {

	void onSuccess(Object[] args, Object returnObject);

	void onException(Object[] args, Throwable e);

}
