/*
 * Contract for an HTTP crawl backend: init before use, optionally reset cookies, then execute
 * requests and read cookies per URL.
 */
package me.andpay.mobile.crawl.execute;

import me.andpay.mobile.crawl.model.CrawlRequest;
import me.andpay.mobile.crawl.model.CrawlResponse;

public interface CrawlClient {
	
	public boolean init();
	
	public String getCookie(String url);
	
	public void resetCookieStore();
	
	public CrawlResponse executeCrawlRequest(CrawlRequest crawlRequest) throws Exception;
}
