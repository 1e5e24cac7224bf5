package me.andpay.ti.lnk.description;

/**
 * Call settings of one service method, read from its LnkMethod and Sla annotations.
 */
public class ServiceMethodDescription {

	public static final long DEFAULT_TIMEOUT = 30000;

	private long timeout = DEFAULT_TIMEOUT;

	private boolean asynchronous;

	private boolean requestScopeCache;

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public boolean isAsynchronous() {
		return asynchronous;
	}

	public void setAsynchronous(boolean asynchronous) {
		this.asynchronous = asynchronous;
	}

	public boolean isRequestScopeCache() {
		return requestScopeCache;
	}

	public void setRequestScopeCache(boolean requestScopeCache) {
		this.requestScopeCache = requestScopeCache;
	}

}
