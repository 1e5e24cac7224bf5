package me.andpay.cordova.plugin.network;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Cookie manager of the plugins' HTTP client that can also tell the cookies it holds for a url.
 */
public class MyCookieManager extends CookieManager {

	/**
	 * The cookies for the uri as a Cookie header value ("a=1; b=2"), or null when there are none.
	 */
	public String getCookie(URI uri) {
		List<HttpCookie> cookies = getCookieStore().get(uri);
		if (cookies == null || cookies.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (HttpCookie cookie : cookies) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		return sb.toString();
	}
}
