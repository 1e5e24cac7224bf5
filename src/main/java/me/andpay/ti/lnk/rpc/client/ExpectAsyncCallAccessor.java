package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.api.AsyncCallResult;

/**
 * Lets a thread ask for the result of its next asynchronous call. getAsyncCallResult hands the
 * holder over once and forgets it.
 */
public class ExpectAsyncCallAccessor {

	private static final ThreadLocal<AsyncCallResultHolder> HOLDER = new ThreadLocal<AsyncCallResultHolder>();

	public static void expectAsyncCallResult(AsyncCallResult asyncCallResult, long timeout) {
		HOLDER.set(new AsyncCallResultHolder(asyncCallResult, timeout));
	}

	public static AsyncCallResultHolder getAsyncCallResult() {
		AsyncCallResultHolder holder = HOLDER.get();
		HOLDER.remove();
		return holder;
	}

}
