package me.andpay.mobile.crawl.execute;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Cookie handler of the crawl clients that can also give the cookies of a URI as one header value.
 */
public class CrawlCookieManager extends CookieManager {

	/**
	 * The stored cookies that apply to uri, as "name=value; name2=value2"; null when there are
	 * none.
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
