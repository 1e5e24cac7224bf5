/*
 * Runs crawl requests over HttpsURLConnection, keeping cookies in a CrawlCookieManager installed
 * as the process-wide default CookieHandler. executeCrawlRequest sends POST when the request's
 * type is post in any case and GET otherwise; both paths add browser-like default headers, let
 * request headers override them, and hand the connection to executeResponseCall. That method reads
 * the body only on HTTP 200 and either parses it through ParseUtil or returns it as Base64 or
 * decoded text. Because init resets the cookie store, each init call discards stored cookies.
 */
package me.andpay.mobile.crawl.execute;

import android.util.Base64;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import me.andpay.mobile.crawl.constant.HttpMethod;
import me.andpay.mobile.crawl.model.CrawlRequest;
import me.andpay.mobile.crawl.model.CrawlResponse;
import me.andpay.mobile.crawl.utils.ParseUtil;

public class HttpsURLConnectionCrawlClient implements CrawlClient {
	
	/**
	 * Replaced, not cleared, on each reset; getCookie reads whichever manager is current.
	 */
	private CrawlCookieManager cookieManager;
	
	/**
	 * 初始化
	 */
	public boolean init() {
		resetCookieStore();
		return true;
	}
	
	/**
	 * 获取cookie
	 */
	public String getCookie(String cookieUrl) {
		String cookieStr = null;
		// Returns null when no store exists yet or the URL can't be parsed; the exception is only
		// printed.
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
	public void resetCookieStore() {
		cookieManager = new CrawlCookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
		// setDefault makes this manager handle cookies for every URLConnection in the process, not
		// only this client's.
		CookieHandler.setDefault(cookieManager);
	}
	
	/**
	 * 执行采集指令
	 */
	public CrawlResponse executeCrawlRequest(CrawlRequest crawlRequest) throws Exception {
		// The type is compared case-insensitively, so "POST" or "Post" posts; null or any other
		// value falls back to GET.
		if(crawlRequest.getHttpType() != null && crawlRequest.getHttpType().toLowerCase().equals(HttpMethod.POST)){
			return executeCrawlPostRequest(crawlRequest);
		}else{
			return executeCrawlGetRequest(crawlRequest);
		}
	}
	
	private void configConnection(HttpsURLConnection conn) {
		conn.setReadTimeout(30000);
        conn.setConnectTimeout(10000);
	}
	
	private CrawlResponse executeCrawlGetRequest(CrawlRequest crawlRequest) throws Exception {
		
		String getUrl = crawlRequest.getUrl();
		if(crawlRequest.getParameters() != null && crawlRequest.getParameters().size() > 0){
			String encodeUrl = getPostDataString(crawlRequest.getParameters(), crawlRequest.getCharSet()); 
			getUrl = crawlRequest.getUrl() + "?" + encodeUrl;
		}
		
		URL loginUrl = new URL(getUrl);
        // The cast needs an https URL; an http URL yields a plain HttpURLConnection and the cast
        // throws ClassCastException.
        HttpsURLConnection conn = (HttpsURLConnection) loginUrl.openConnection();
        
        configConnection(conn);
        
        conn.setDoInput(true);
        
        // Defaults go in first and request headers are added with putAll, so a request header of
        // the same name, such as User-Agent, replaces the default.
        Map<String, String> headers = getAdditionalHeaders();
        if(crawlRequest.getHeaders() != null)
        	headers.putAll(crawlRequest.getHeaders());
        
        Iterator<String> it = headers.keySet().iterator();
        while(it.hasNext()){
        	String key = it.next();
        	conn.setRequestProperty(key, headers.get(key));
        }
        
        return executeResponseCall(conn, crawlRequest);
       
	}
	
	private CrawlResponse executeCrawlPostRequest(CrawlRequest crawlRequest) throws Exception {
		URL loginUrl = new URL(crawlRequest.getUrl());
        HttpsURLConnection conn = (HttpsURLConnection) loginUrl.openConnection();

        configConnection(conn);
        
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        
        Map<String, String> headers = getAdditionalHeaders();
        if(crawlRequest.getHeaders() != null)
        	headers.putAll(crawlRequest.getHeaders());
        
        Iterator<String> it = headers.keySet().iterator();
        while(it.hasNext()){
        	String key = it.next();
        	conn.setRequestProperty(key, headers.get(key));
        }
        
        // The same charset URL-encodes the parameters and drives the writer that sends them,
        // defaulting to UTF-8.
        String charSet = "UTF-8";
        if(crawlRequest.getCharSet() != null)
        	charSet = crawlRequest.getCharSet();
        
        Map<String, String> postData = crawlRequest.getParameters();
        
        String postDataStr = "";        	
        if(postData != null && postData.size() > 0)
        	postDataStr = getPostDataString(postData, charSet);        
        

        // The body is written before executeResponseCall asks for the response code; with no
        // parameters an empty string is still written.
        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, charSet));
        writer.write(postDataStr);
        writer.flush();
        writer.close();
        os.close();
        
		return executeResponseCall(conn, crawlRequest);
	}
	
	/**
	 * Never throws: success starts false, and an IOException only sets networkError, leaving
	 * httpCode unset.
	 */
	private CrawlResponse executeResponseCall(HttpsURLConnection conn, CrawlRequest crawlRequest){
		CrawlResponse crawlResp = new CrawlResponse();
		crawlResp.setSuccess(false);
		
        try {
        	int responseCode = conn.getResponseCode();
        	
        	// Only 200 reads the body; any other code, including 201 or 204, is reported as a
        	// network error carrying that code.
        	if(responseCode == HttpURLConnection.HTTP_OK){
        		crawlResp.setHttpCode(responseCode);
        		
        		byte[] data = slurp(conn.getInputStream());
        		
        		// In parse mode the decoded text goes to ParseUtil and success follows
        		// isParseSuccess; otherwise success is true and the raw content is returned.
        		if(crawlRequest.isParse()){
        			String contentType = conn.getContentType();
        			
        			ParseUtil.parseHtmlText(crawlRequest, new String(data, getContentCharset(contentType)), crawlResp);
        			crawlResp.setSuccess(ParseUtil.isParseSuccess(crawlRequest, crawlResp));
        		}else{
        			crawlResp.setSuccess(true);
        			// canEncode returns the raw bytes as single-line Base64; otherwise they are
        			// decoded with the charset from the Content-Type header.
        			if(crawlRequest.isCanEncode()){
        				crawlResp.setSourceContent(Base64.encodeToString(data, Base64.NO_WRAP));
        			}else{
        				String contentType = conn.getContentType();   		
        				crawlResp.setSourceContent(new String(data, getContentCharset(contentType)));
        			}
        		}
        	}else{
        		crawlResp.setNetworkError(true);
        		crawlResp.setHttpCode(responseCode);
        	}
		} catch (IOException e) {
			crawlResp.setNetworkError(true);
		}
		
        return crawlResp;
	}
	
	/**
	 * Reads until read returns -1, copying up to 8192 bytes at a time into memory, so the whole
	 * body is held at once.
	 */
	private static byte[] slurp(InputStream in) throws IOException {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    byte[] buffer = new byte[8192];
	    int n = 0;
	    while ((n = in.read(buffer, 0, buffer.length)) != -1) {
	        out.write(buffer, 0, n);
	    }
	    out.flush();
	    return out.toByteArray();
	}
	
	private Map<String, String> getAdditionalHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "Mozilla/5.0(iPad; U; CPU OS 4_3 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8F191 Safari/6533.18.5");
		headers.put("DNT", "1");
		headers.put("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6");

		return headers;
	}
	
	/**
	 * Joins URL-encoded key=value pairs with &, in the map's iteration order. Example: {a: "x y"}
	 * gives a=x+y, since URLEncoder encodes spaces as +.
	 */
	private String getPostDataString(Map<String, String> postData, String charSet) throws UnsupportedEncodingException {
		
		if(charSet == null)
			charSet = "UTF-8";
		
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for(String key : postData.keySet()){
			if(first){
				first = false;
			}else{
				result.append("&");
			}
			result.append(URLEncoder.encode(key, charSet));
			result.append("=");
			result.append(URLEncoder.encode(postData.get(key), charSet));
		}
		
		return result.toString();
	}
	
	/**
	 * Uses the last part starting with charset= (case ignored), without quotes. Example:
	 * "text/html; charset=GBK" gives GBK.
	 */
	private String getContentCharset(String contentType){
		if(contentType == null)
			return "UTF-8";
		
		String charset = "";
		String[] contentInfos = contentType.split(";");
		for(String info : contentInfos){
			info =  info.trim();
			if(info.toLowerCase().startsWith("charset=")){
				charset = info.substring(8).replace("\"", "");
			}
		}
		
		// Falls back to UTF-8 both with no charset part and with an empty one such as charset="".
		if("".equals(charset)){
			charset = "UTF-8";
		}
		
		return charset;
	}
}
