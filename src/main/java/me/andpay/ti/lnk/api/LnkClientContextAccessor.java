package me.andpay.ti.lnk.api;

/**
 * Gives the calling thread its client context, e.g. the server that answered its last call.
 */
public class LnkClientContextAccessor {

	protected static final ThreadLocal<LnkClientContext> contextHolder = new ThreadLocal<LnkClientContext>();

	protected static LnkServiceCallbackProxy proxy;

	public static String getLastCallServerInfo() {
		LnkClientContext context = contextHolder.get();
		return context == null ? null : context.getLastCallServerInfo();
	}

	public static LnkServiceCallbackProxy getCallbackProxy() {
		return proxy;
	}

}
