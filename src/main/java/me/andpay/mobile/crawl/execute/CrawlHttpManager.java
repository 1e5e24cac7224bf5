/*
 * Process-wide entry point that runs a crawl request through a replaceable CrawlClient and
 * flattens the response into a JSON string. getInstance lazily builds one manager holding an
 * OkHttpCrawlClient; setCrawlClient swaps it, and every later call on the shared instance uses the
 * replacement, while setting it to null makes crawl throw. crawl checks the client, calls init,
 * optionally resets cookies and executes, then copies the three flags and only the non-empty maps
 * and texts into the JSON.
 */
package me.andpay.mobile.crawl.execute;

import me.andpay.mobile.crawl.model.CrawlRequest;
import me.andpay.mobile.crawl.model.CrawlResponse;

import org.json.JSONObject;

public class CrawlHttpManager {
	
	private static CrawlHttpManager instance;
	
	private CrawlClient crawlClient;
	
	private CrawlHttpManager() {
		crawlClient = new OkHttpCrawlClient();
	}
	
	public static CrawlHttpManager getInstance() {
		// The lock covers both the null check and the construction, so concurrent first calls
		// create only one manager.
		synchronized (CrawlHttpManager.class) {
			if (instance == null) {
				instance = new CrawlHttpManager();
			}
		}
		return instance;
	}
	
	public void setCrawlClient(CrawlClient crawlClient) {
		this.crawlClient = crawlClient;
	}
	
	/**
	 * 采集数据
	 */
	public String crawl(CrawlRequest crawlRequest) throws Exception {
		if (crawlClient == null) {
			throw new NullPointerException("crawl client is null!");
		}
		
		// init runs on every crawl; the OkHttp client returns early once set up, while the
		// HttpsURLConnection client replaces its cookie store each time, dropping earlier cookies.
		if (!crawlClient.init()) {
			throw new IllegalStateException("crawl client is not init!");
		}
		
		if(crawlRequest == null){
			throw new IllegalArgumentException("can not convert input json string to crawl request!");
		}
		
		if (crawlRequest.isResetCookie()) {
			crawlClient.resetCookieStore();
		}
		
		CrawlResponse crawlResp = crawlClient.executeCrawlRequest(crawlRequest);
    	JSONObject jsonOpRes = new JSONObject();
		jsonOpRes.put("success", crawlResp.isSuccess());
		jsonOpRes.put("networkError", crawlResp.isNetworkError());
		jsonOpRes.put("httpCode", crawlResp.getHttpCode());
    	
		if(crawlResp.getParsedMap() != null && crawlResp.getParsedMap().size() > 0)
			jsonOpRes.put("parsedMap", new JSONObject(crawlResp.getParsedMap()));
		
		if(crawlResp.getErrorMap() != null && crawlResp.getErrorMap().size() > 0)
			jsonOpRes.put("errorMap", new JSONObject(crawlResp.getErrorMap()));
		
		if(crawlResp.getSourceContent() != null && crawlResp.getSourceContent().trim().length() > 0)
			jsonOpRes.put("sourceContent", crawlResp.getSourceContent());

        if(crawlResp.getOriginalText() != null && crawlResp.getOriginalText().trim().length() > 0)
            jsonOpRes.put("originalText", crawlResp.getOriginalText());

		return jsonOpRes.toString();
	}
	
	/**
	 * 获取Cookie
	 */
	public String getCookie(String cookieUrl) throws Exception {
		if (crawlClient == null) {
			throw new NullPointerException("crawl client is null!");
		}

        return crawlClient.getCookie(cookieUrl);
    }
}
