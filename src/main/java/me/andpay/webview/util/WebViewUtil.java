package me.andpay.webview.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

/**
 * Domains and cookies of web pages.
 */
public class WebViewUtil {

	/**
	 * The host of a url, or null when it has none.
	 */
	public static String parseDomain(String url) {
		if (url == null) {
			return null;
		}
		return Uri.parse(url).getHost();
	}

	/**
	 * Sets a cookie ("name=value") for the domain and writes it through.
	 */
	public static void addCookie(Context context, String domain, String cookie) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(domain, cookie);
		cookieManager.flush();
	}

	public static void removeAllCookie(Context context, ValueCallback<Boolean> callback) {
		CookieManager.getInstance().removeAllCookies(callback);
	}

	public static void removeAllSessionCookie(Context context, ValueCallback<Boolean> callback) {
		CookieManager.getInstance().removeSessionCookies(callback);
	}
}
