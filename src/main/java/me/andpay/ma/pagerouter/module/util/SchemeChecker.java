/*
 * Holds fixed scheme names and null-tolerant checks that sort a URI scheme string into web, app or
 * weex handling, using exact, case-sensitive comparison.
 */
package me.andpay.ma.pagerouter.module.util;

public class SchemeChecker {

	public static final String WEEX_SCHEME = "weex";

	public static final String APP_SCHEME = "app";

	public static final String HTTP_SCHEME = "http";

	public static final String HTTPS_SCHEME = "https";

	public static final String FILE_SCHEME = "file";

	public static boolean isHttp(String scheme) {
		// Local file URIs are grouped with http and https, so they count as web content.
		return HTTP_SCHEME.equals(scheme) || HTTPS_SCHEME.equals(scheme) || FILE_SCHEME.equals(scheme);
	}

	public static boolean isApp(String scheme) {
		return APP_SCHEME.equals(scheme);
	}

	public static boolean isWeex(String scheme) {
		return WEEX_SCHEME.equals(scheme);
	}

}
