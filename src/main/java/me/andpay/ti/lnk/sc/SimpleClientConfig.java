package me.andpay.ti.lnk.sc;

import java.util.Map;

import me.andpay.ti.lnk.rpc.RemoteCallExceptionListener;

/**
 * Settings of a simple client: the server URL of each service group and the default URL, whether
 * TLS trusts every server, the exception listeners by exception type, and the first cookies.
 */
public class SimpleClientConfig {

	private Map<String, String> serverAddressByServiceGroup;

	private String defaultServerAddress;

	private boolean trustAll;

	private Map<Class<? extends Throwable>, RemoteCallExceptionListener> exceptionListeners;

	private Map<String, String> cookies;

	public Map<String, String> getServerAddressByServiceGroup() {
		return serverAddressByServiceGroup;
	}

	public void setServerAddressByServiceGroup(Map<String, String> serverAddressByServiceGroup) {
		this.serverAddressByServiceGroup = serverAddressByServiceGroup;
	}

	public String getDefaultServerAddress() {
		return defaultServerAddress;
	}

	public void setDefaultServerAddress(String defaultServerAddress) {
		this.defaultServerAddress = defaultServerAddress;
	}

	public boolean isTrustAll() {
		return trustAll;
	}

	public void setTrustAll(boolean trustAll) {
		this.trustAll = trustAll;
	}

	public Map<Class<? extends Throwable>, RemoteCallExceptionListener> getExceptionListeners() {
		return exceptionListeners;
	}

	public void setExceptionListeners(Map<Class<? extends Throwable>, RemoteCallExceptionListener> exceptionListeners) {
		this.exceptionListeners = exceptionListeners;
	}

	public Map<String, String> getCookies() {
		return cookies;
	}

	public void setCookies(Map<String, String> cookies) {
		this.cookies = cookies;
	}

}
