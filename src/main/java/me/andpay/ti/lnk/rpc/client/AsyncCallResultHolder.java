package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.api.AsyncCallResult;

/**
 * The result callback and timeout that the next asynchronous call of a thread reports to.
 */
public class AsyncCallResultHolder {

	private AsyncCallResult asyncCallResult;

	private long timeout;

	public AsyncCallResultHolder(AsyncCallResult asyncCallResult, long timeout) {
		this.asyncCallResult = asyncCallResult;
		this.timeout = timeout;
	}

	public AsyncCallResult getAsyncCallResult() {
		return asyncCallResult;
	}

	public long getTimeout() {
		return timeout;
	}

}
