/*
 * Holds one process-wide map from page URL to vertical scroll offset; the WebView's scroll
 * listener writes it, and it is read after each page finishes to restore the position.
 */
package me.andpay.webview;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.util.StringUtil;

public class AndpayWebViewCacheManager {

	private Map<String, Integer> webviewProgressCaches = new HashMap<String, Integer>();

	private static AndpayWebViewCacheManager andpayWebViewCacheManager;

	private AndpayWebViewCacheManager() {
	}

	public static AndpayWebViewCacheManager singleton() {
		if (andpayWebViewCacheManager == null) {
			synchronized (AndpayWebViewCacheManager.class) {
			    andpayWebViewCacheManager = new AndpayWebViewCacheManager();
            }
		}
		return andpayWebViewCacheManager;
	}

	public void recordScrollY(String url, int scrollY) {
		if (StringUtil.isBlank(url)) {
            return;
        }
		webviewProgressCaches.put(url, scrollY);
	}

	/**
	 * Returns 0 for blank or unrecorded URLs, so 0 also means that no offset was recorded.
	 */
	public int getScrollY(String url) {
		if (StringUtil.isBlank(url) || !webviewProgressCaches.containsKey(url)) {
            return 0;
        }
		return webviewProgressCaches.get(url);
	}
}
