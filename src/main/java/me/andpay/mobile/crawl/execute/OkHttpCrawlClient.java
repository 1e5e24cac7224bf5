/*
 * Runs crawl requests through one lazily created OkHttpClient whose cookie handler is a
 * CrawlCookieManager. init builds the client once and must run before resetCookieStore, which uses
 * it; executeCrawlRequest picks POST or GET, merges default and request headers, seeds cookies
 * from the request and passes the built Request to executeOkHttpCall. That method reads the body
 * on HTTP 200, parses it or returns it as Base64 or text, then copies chosen response headers, the
 * final URL and cookies into the parsed data. Repeated init calls keep existing cookies.
 */
package me.andpay.mobile.crawl.execute;

import android.util.Base64;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.andpay.mobile.crawl.constant.HttpMethod;
import me.andpay.mobile.crawl.model.CrawlRequest;
import me.andpay.mobile.crawl.model.CrawlResponse;
import me.andpay.mobile.crawl.model.Finder;
import me.andpay.mobile.crawl.utils.ParseUtil;

public class OkHttpCrawlClient implements CrawlClient {
	
	/**
	 * Null until the first init; resetCookieStore and executeOkHttpCall call it directly, so both
	 * need init first.
	 */
	private OkHttpClient okHttpClient;
	private CrawlCookieManager cookieManager;
	
	/**
	 * 初始化，已初始化过时直接返回true
	 */
	public boolean init(){
		// Returns true without resetting cookies once the client exists, so CrawlHttpManager's
		// per-crawl init keeps the session.
		if(okHttpClient != null) return true;
		
		okHttpClient = new OkHttpClient();
		
		try {			
			resetCookieStore();
			okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
			okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 获取cookie
	 */
	public String getCookie(String cookieUrl) {
		// Returns null before init or when the URL can't be parsed; the exception is only printed.
		String cookieStr = null;
		if(cookieManager != null){
			try {
				URI cookieUri = new URI(cookieUrl);
				cookieStr = cookieManager.getCookie(cookieUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cookieStr;
	}
	
	/**
	 * 重置cookie
	 */
	public void resetCookieStore(){
		cookieManager = new CrawlCookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
		// Only this client gets the manager; the process-wide default CookieHandler is left alone.
		okHttpClient.setCookieHandler(cookieManager);
	}
	
	/**
	 * 执行采集指令
	 */
	public CrawlResponse executeCrawlRequest(CrawlRequest crawlRequest) throws Exception {
		// Case-insensitive match on post; null or anything else sends GET.
		if(crawlRequest.getHttpType() != null && crawlRequest.getHttpType().toLowerCase().equals(HttpMethod.POST)){
			return doHttpPostRequest(crawlRequest);
		}else{
			return doHttpGetRequest(crawlRequest);
		}
	}
	
	/**
	 * 执行Get操作
	 * @param crawlRequest 采集指令
	 * @return 响应结果
	 * @throws Exception 
	 */
	private CrawlResponse doHttpGetRequest(CrawlRequest crawlRequest) throws Exception {
		Request.Builder requestBuilder = new Request.Builder();
		addCookie(crawlRequest, requestBuilder);
		// Request headers are merged over the defaults, so a request header of the same name wins.
		Map<String, String> headers = getAdditionalHeaders();
        if(crawlRequest.getHeaders() != null)
        	headers.putAll(crawlRequest.getHeaders());
        
        requestBuilder.headers(Headers.of(headers));
		
        String getUrl = crawlRequest.getUrl();
        Map<String,String> getParams = crawlRequest.getParameters();
        if(getParams != null && getParams.size() > 0){
        	String charSet = "UTF-8";
        	if(crawlRequest.getCharSet() != null)
        		charSet = crawlRequest.getCharSet();
        	StringBuffer urlSb = new StringBuffer(getUrl);
        	urlSb.append("?");
        	for(String key : getParams.keySet()){
        		// Parameters are URL-encoded in the request's charset, and the trailing & is cut off
        		// after the loop. Example: {a:1, b:2} gives url?a=1&b=2.
        		urlSb.append(URLEncoder.encode(key, charSet) + "=" + URLEncoder.encode(getParams.get(key), charSet));
        		urlSb.append("&");
        	}
        	getUrl = urlSb.substring(0, urlSb.length()-1);
        }
        
		return executeOkHttpCall(requestBuilder.url(getUrl).build(), crawlRequest);
	}
	
	/**
	 * 执行Post操作
	 */
	private CrawlResponse doHttpPostRequest(CrawlRequest crawlRequest) throws Exception {
		Request.Builder requestBuilder = new Request.Builder().url(crawlRequest.getUrl());
		addCookie(crawlRequest, requestBuilder);
		Map<String, String> headers = getAdditionalHeaders();
        if(crawlRequest.getHeaders() != null)
        	headers.putAll(crawlRequest.getHeaders());
        
        requestBuilder.headers(Headers.of(headers));
		
        String charSet = "UTF-8";
        if(crawlRequest.getCharSet() != null)
        	charSet = crawlRequest.getCharSet();
        
        Map<String,String> postData = crawlRequest.getParameters();
        
        // A non-blank raw body takes precedence over parameters and is sent as-is with the
        // request's content type, or application/json by default.
        if(crawlRequest.getRequestBody() != null && crawlRequest.getRequestBody().trim().length() > 0){
        	String mediaType = "application/json";
        	if(crawlRequest.getContentType() != null && crawlRequest.getContentType().trim().length() > 0)
        		mediaType = crawlRequest.getContentType();
        	
        	// getBytes uses the platform default charset, not the request's charSet.
        	requestBuilder.post(RequestBody.create(MediaType.parse(mediaType), crawlRequest.getRequestBody().getBytes()));
        }else if(postData != null && postData.size() > 0){
        	StringBuffer sb = new StringBuffer();
        	for(String key : postData.keySet()){
        		if(sb.length() > 0) sb.append("&");
        		sb.append(URLEncoder.encode(key, charSet) + "=" + URLEncoder.encode(postData.get(key), charSet));
        	}
        	requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), sb.toString().getBytes()));
        }
        
        // With neither a raw body nor parameters, post is never called and the builder keeps its
        // default GET method.
        return executeOkHttpCall(requestBuilder.build(), crawlRequest);
	}
	
	/**
	 * Never throws for I/O: an IOException sets networkError and returns what was collected so
	 * far; success starts false.
	 */
	private CrawlResponse executeOkHttpCall(Request okRequest, CrawlRequest crawlRequest) {
		CrawlResponse crawlResp = new CrawlResponse();
		crawlResp.setSuccess(false);
		
		Call okCall = okHttpClient.newCall(okRequest);
		
		Response okResponse = null;
		try {
			okResponse = okCall.execute();
			
			// Only 200 is accepted; other codes set networkError and the code, and the body is
			// closed unread.
			if(okResponse != null && okResponse.code() == 200){
				crawlResp.setHttpCode(okResponse.code());
				
				// The charset comes from the Content-Type header before reading, since an OkHttp
				// body can be consumed only once; each branch below calls bytes() once.
				String contentCharset = getContentCharset(okResponse);
				
				if(crawlRequest.isParse()){
	            	String textContent = new String(okResponse.body().bytes(), contentCharset);
	            	ParseUtil.parseHtmlText(crawlRequest, textContent, crawlResp);
	        		crawlResp.setSuccess(ParseUtil.isParseSuccess(crawlRequest, crawlResp));

                    // originalText is kept in parse mode too, so callers get both the parsed
                    // fields and the text they came from.
                    crawlResp.setOriginalText(textContent);
	            }else{
	            	crawlResp.setSuccess(true);
	            	if(crawlRequest.isCanEncode()){
	            		// Base64 mode leaves originalText unset; only the text branch fills both
	            		// sourceContent and originalText.
	            		crawlResp.setSourceContent(Base64.encodeToString(okResponse.body().bytes(), Base64.NO_WRAP));
	            	}else{
	                    String textContent = new String(okResponse.body().bytes(), contentCharset);
	                    crawlResp.setSourceContent(textContent);
	                    crawlResp.setOriginalText(textContent);
	                }
	            }
			}else{
				crawlResp.setNetworkError(true);
				if(okResponse != null){
					crawlResp.setHttpCode(okResponse.code());
					okResponse.body().close();
				}
			}
			
			// Header and redirect extraction runs for any response, even non-200. Each header
			// finder's expression is a header name, and blank values are skipped.
			if(okResponse != null){
	    		if(crawlRequest.getHeaderFinders() != null ){
	    			for(Finder headerFinder : crawlRequest.getHeaderFinders()){
	    				String headerValue = okResponse.header(headerFinder.getExpression());
	    				if(isNotBlank(headerValue))
	    					crawlResp.addParsedData(headerFinder.getKey(), headerValue);
	    			}
	    		}
	    		
	    		if(crawlRequest.isRedirect()){
	    			// The final request's URL, which differs from the one sent when OkHttp
	    			// followed redirects.
	    			crawlResp.addParsedData("redirectUrl", okResponse.request().urlString());
	    		}
	    	}
	    		
	    	// Cookie finders run after the response, so cookies it set are included. A non-blank
	    	// expression is the URL to read cookies for; a blank one uses the final request URI.
	    	if(cookieManager != null && crawlRequest.getCookieFinders() != null  ){
	    		for(Finder cookieFinder : crawlRequest.getCookieFinders()){
	    			String cookieStr = null;
	    			if(isNotBlank(cookieFinder.getExpression())){
	    				cookieStr = getCookie(cookieFinder.getExpression());
	    			}else{
	    				URI uri = null;
	        			if(okResponse != null){
	        				uri = okResponse.request().uri();
	        			}else{
	        				uri= okRequest.uri();
	        			}
	        			cookieStr = cookieManager.getCookie(uri);
	        		}
	    			
	    			if(isNotBlank(cookieStr))
	    				crawlResp.addParsedData(cookieFinder.getKey(), cookieStr);
	    		}
	    	}
		} catch (IOException e) {
			crawlResp.setNetworkError(true);
		}
		
		return crawlResp;
	}
	
	private Map<String, String> getAdditionalHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "Mozilla/5.0(iPad; U; CPU OS 4_3 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8F191 Safari/6533.18.5");
		headers.put("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6");
		
		return headers;
	}
	
	/**
	 * Uses the last part containing "charset" (case-sensitive) and the trimmed text after its
	 * first =, without quotes. Example: "text/html; charset=GBK" gives GBK.
	 */
	private String getContentCharset(Response response){
    	String contentTypeStr = response.header("Content-Type");
    	String charSet = null;
    	if(contentTypeStr != null && contentTypeStr.contains("charset")){
    		String[] contentInfo = contentTypeStr.split(";");
    		for(int i=0; i<contentInfo.length;i++){
    			if(contentInfo[i].contains("charset") && contentInfo[i].indexOf('=') >= 0){
    				charSet = contentInfo[i].substring(contentInfo[i].indexOf('=') + 1).trim().replace("\"", "");
    			}
    		}
    	}

    	// An empty value such as charset= also falls back to UTF-8.
    	if(charSet == null || charSet.trim().length() < 1)
    		charSet = "UTF-8";
    	
    	return charSet;
    }
	
	/**
	 * Puts the request's cookie string into the cookie manager as Set-Cookie values for the
	 * request URL. Example: "a=1; b=2" becomes the entries "a=1" and " b=2". Without a manager, or
	 * when the URL or put fails, the raw string is added to the builder as a Cookie header
	 * instead.
	 */
	private void addCookie(CrawlRequest crawlRequest, Request.Builder requestBuilder) {
		if(isBlank(crawlRequest.getCookie())) return;
		
		if(cookieManager != null){
			try {
				URI cookieUri = new URI(crawlRequest.getUrl());
				Map<String, List<String>> cookieHeaderMap = new HashMap<String, List<String>>();
				List<String> cookieList = new ArrayList<String>();
				String[] cookies = crawlRequest.getCookie().split(";");
				for(String cookie : cookies){
					if(isNotBlank(cookie))
						cookieList.add(cookie);
				}
				cookieHeaderMap.put("Set-Cookie", cookieList);
				cookieManager.put(cookieUri, cookieHeaderMap);
			} catch (Exception e) {
				e.printStackTrace();
				requestBuilder.addHeader("Cookie", crawlRequest.getCookie());
			}
		}else{
			requestBuilder.addHeader("Cookie", crawlRequest.getCookie());
		}
	}
	
	/**
	 * Whitespace-only strings count as blank.
	 */
	private boolean isBlank(String str){
		return (str == null || str.trim().length() == 0);
	}
	
	private boolean isNotBlank(String str){
		return (str != null && str.trim().length() > 0);
	}
}
