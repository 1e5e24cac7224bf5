package me.andpay.webview.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of urls.
 */
public class WebViewSplitUrlUtil {

	/**
	 * The query parameters of the url in order; a url without a query gives an empty map.
	 */
	public static Map<String, String> urlSplit(String url) {
		Map<String, String> paramMap = new LinkedHashMap<String, String>();
		int index = url.indexOf('?');
		if (index < 0) {
			return paramMap;
		}
		int hash = url.indexOf('#', index);
		String query = hash < 0 ? url.substring(index + 1) : url.substring(index + 1, hash);
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq < 0) {
				paramMap.put(pair, "");
			} else {
				paramMap.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return paramMap;
	}

	/**
	 * The url rebuilt from the parameter map without the removed key.
	 */
	public static String getUrlParamsByMap(Map<String, String> paramMap, String url, String removeKey) {
		int index = url.indexOf('?');
		StringBuilder sb = new StringBuilder(index < 0 ? url : url.substring(0, index));
		String separator = "?";
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			if (entry.getKey().equals(removeKey)) {
				continue;
			}
			sb.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
			separator = "&";
		}
		int hash = index < 0 ? -1 : url.indexOf('#', index);
		if (hash >= 0) {
			sb.append(url.substring(hash));
		}
		return sb.toString();
	}
}
