package me.andpay.webview.util;

import android.net.Uri;

/**
 * Which urls a web view hands to other apps instead of loading them itself.
 */
public class WebViewSchemeUtil {

	/**
	 * True for a url of another app's scheme (weixin://, alipays://, ...): anything but the
	 * schemes a web view loads itself.
	 */
	public static boolean isCanInterCept(String url) {
		String scheme = Uri.parse(url.trim()).getScheme();
		if (scheme == null) {
			return false;
		}
		scheme = scheme.toLowerCase();
		return !("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
				|| "about".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme));
	}
}
