package me.andpay.ti.lnk.transport.wsock.client;

import java.net.URI;

import me.andpay.ti.lnk.locator.Address;

/**
 * A WebSocket server address, ws://host:port/path or wss://host:port/path.
 */
public class WebSockAddress implements Address {

	public static final String TRANSPORT_ID = "wsock";

	private String url;

	private URI uri;

	public WebSockAddress(String url) {
		this.url = url;
		this.uri = URI.create(url);
	}

	public String getUrl() {
		return url;
	}

	public boolean isSecure() {
		return "wss".equalsIgnoreCase(uri.getScheme());
	}

	public String getHost() {
		return uri.getHost();
	}

	public int getPort() {
		return uri.getPort() != -1 ? uri.getPort() : (isSecure() ? 443 : 80);
	}

	public String getPath() {
		String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
		return uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery();
	}

	@Override
	public String getTransportId() {
		return TRANSPORT_ID;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof WebSockAddress && url.equals(((WebSockAddress) obj).url);
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}

	@Override
	public String toString() {
		return url;
	}

}
