/*
 * Wraps a single shared OkHttpClient for form-style HTTP calls. getDefault lazily creates one
 * instance, whose constructor installs a default-initialised TLS socket factory, a cookie handler,
 * and 10-second connect and read timeouts. initCookieHandler can swap the static cookie handler on
 * that instance at any time. post and getImg build the same kind of request (URL-encoded form
 * body, optional headers, query string) and differ in returning decoded text or raw bytes.
 * Failures come back as a fixed network-failure message or as null, not as exceptions.
 */
package me.andpay.cordova.plugin.network;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public class CDVOkHttpClient {
	private OkHttpClient okHttpClient;
	/**
	 * Set only by initCookieHandler; when it is null at construction, a private CookieManager is
	 * used that is not stored here, so getCookie returns null in that case.
	 */
	private static CookieHandler cookieHandler; 
	
	private static CDVOkHttpClient cdvOkHttpClient;

	public CDVOkHttpClient(OkHttpClient ohc) {
		this.okHttpClient = ohc;
		// Everything sits in one try, so if the SSLContext setup throws, the cookie handler and
		// timeouts are never set on this client.
		try { 
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书信任管理器初始化  
            sslContext.init(null, null, new SecureRandom());
            // 设置当前实例使用的SSLSocketFactory  
            okHttpClient.setSslSocketFactory(sslContext.getSocketFactory()); 
            
            
            if(CDVOkHttpClient.cookieHandler!=null){
            	okHttpClient.setCookieHandler(cookieHandler);
            }else{
            	CookieHandler cookieHandler1 = new CookieManager();
            	((CookieManager)cookieHandler1).setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            	okHttpClient.setCookieHandler(cookieHandler1);
            }
            okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
            
        } catch (Exception e) {  
            e.printStackTrace();  
        } 
	}
	
	/**
	 * Works before or after getDefault: it always updates the static field and also updates the
	 * existing singleton's client if there is one.
	 */
	public static void initCookieHandler(CookieHandler cookieHandler){
		CDVOkHttpClient.cookieHandler = cookieHandler;
		if(cdvOkHttpClient!=null){
			if(cdvOkHttpClient.okHttpClient!=null){
				cdvOkHttpClient.okHttpClient.setCookieHandler(CDVOkHttpClient.cookieHandler);
			}
		}
	}
	
	public static CDVOkHttpClient getDefault() {
		// Creation is guarded by the class lock, so concurrent first calls share one instance.
		synchronized (CDVOkHttpClient.class) {
			if (cdvOkHttpClient == null) {
				OkHttpClient defaultHttpClient = new OkHttpClient();
				cdvOkHttpClient = new CDVOkHttpClient(defaultHttpClient);
			}
		}
		return cdvOkHttpClient;
	}
	
	public String post(String url){
		return this.post(url, null);
	}
	
	public String post(String url,Map<String,String> param){
		return this.post(url, param, null);
	}
	
	public String post(String url,Map<String,String> param,Map<String,String> header){
		return this.post(url, param, header,null);
	}
	
	public String post(String url,Map<String,String> param,Map<String,String> header,Map<String,String> query){
		return this.post(url, param, header, query,"UTF-8");
	}
	public String post(String url,Map<String,String> param,Map<String,String> header,Map<String,String> query,String charset){
        Request.Builder builder = new Request.Builder().url(url);
        // Without params no body is set, and OkHttp's builder defaults to GET. With params, names
        // and values are URL-encoded with charset; an UnsupportedEncodingException skips that pair
        // but keeps the "&" already appended.
        if(param != null && !param.isEmpty()){
        	StringBuffer body = new StringBuffer();
        	for(String paramName : param.keySet()) {
        		if(body.length() > 0){
        			body.append("&");
        		}
        		try {
        			body.append(URLEncoder.encode(paramName, charset) + "=" + URLEncoder.encode(param.get(paramName),charset));
        		} catch (UnsupportedEncodingException e) {
        			e.printStackTrace();
        		}
        	}
        	builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),body.toString().getBytes()));
        }
        if (header != null && !header.isEmpty()) {
        	// headers replaces every header on the builder with this map.
        	Headers hds = Headers.of(header);
			builder = builder.headers(hds);
        }
        if(query != null && !query.isEmpty()){
        	StringBuffer queryString = new StringBuffer(url);
        	queryString.append("?");
        	for(String queryName : query.keySet()) { 
        		queryString.append(queryName + "=" + query.get(queryName));
        		queryString.append("&");
        	}
        	builder = builder.url(queryString.substring(0, queryString.length()-1));
        }else{
        	builder = builder.url(url);
        }
        Request request = builder.build(); 
        Response response = null;
		try {
			response = okHttpClient.newCall(request).execute();
			if(response==null){
				return "网络连接失败，请检查您的网络";
			}
			// Any status other than 200, including other 2xx codes, returns the failure text; the
			// body is closed first so its connection is released.
			if(response.code()!=200){
				response.body().close();
				return "网络连接失败，请检查您的网络";
			}
			return new String(response.body().bytes(),getContentCharset(response));
		} catch (IOException e) {
			e.printStackTrace();
			if(response==null){
				return "网络连接失败，请检查您的网络";
			}
		}
		return null;
	}
	
	/**
	 * Builds the request exactly as post does, but with UTF-8 fixed for the form body; returns the
	 * raw body bytes, or the failure text's bytes on a null response, a status other than 200 or
	 * an exception before any response.
	 */
	public byte[] getImg(String url,Map<String,String> param,Map<String,String> header,Map<String,String> query){
		Request.Builder builder = new Request.Builder().url(url);
        if(param != null && !param.isEmpty()){
        	StringBuffer body = new StringBuffer();
        	for(String paramName : param.keySet()) {
        		if(body.length() > 0){
        			body.append("&");
        		}
        		try {
        			body.append(URLEncoder.encode(paramName, "UTF-8") + "=" + URLEncoder.encode(param.get(paramName),"UTF-8"));
        		} catch (UnsupportedEncodingException e) {
        			e.printStackTrace();
        		}
        	}
        	builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),body.toString().getBytes()));
        }
        if (header != null && !header.isEmpty()) {
        	Headers hds = Headers.of(header);
			builder = builder.headers(hds);
        }
        if(query != null && !query.isEmpty()){
        	StringBuffer queryString = new StringBuffer(url);
        	queryString.append("?");
        	for(String queryName : query.keySet()) { 
        		queryString.append(queryName + "=" + query.get(queryName));
        		queryString.append("&");
        	}
        	builder = builder.url(queryString.substring(0, queryString.length()-1));
        }else{
        	builder = builder.url(url);
        }
        Request request = builder.build(); 
        Response response = null;
		try {
			response = okHttpClient.newCall(request).execute();
			if(response==null){
				return "网络连接失败，请检查您的网络".getBytes();
			}
			if(response.code()!=200){
				response.body().close();
				return "网络连接失败，请检查您的网络".getBytes();
			}
			return response.body().bytes();
		} catch (IOException e) {
			e.printStackTrace();
			if(response==null){
				return "网络连接失败，请检查您的网络".getBytes();
			}
		}
		return null;
	}
	 
	/**
	 * Splits Content-Type on ";" and takes the text after "=" in any segment containing "charset",
	 * with quotes removed; "text/html; charset=\"ISO-8859-1\"" gives ISO-8859-1. The last matching
	 * segment wins, and a missing or blank value falls back to UTF-8.
	 */
	public String getContentCharset(Response response){
		String charset = null;
		String contentType = response.header("Content-Type");
		if (contentType!=null && contentType.contains("charset")) {
			String arrContentType[] = contentType.split(";");
			for (int i = 0; i < arrContentType.length; i++)
				if (arrContentType[i].contains("charset") && arrContentType[i].indexOf('=') >= 0)
					charset = arrContentType[i].substring(arrContentType[i].indexOf('=') + 1).trim().replace("\"", "");

		}
		if (charset == null || charset.trim().length() < 1)
			charset = "UTF-8";
		return charset;
	}
	
	public String getCookie(String url){
		// Only a MyCookieManager handler can answer; any other handler, a null handler or an
		// exception such as a malformed URL returns null.
		if(CDVOkHttpClient.cookieHandler==null || !(CDVOkHttpClient.cookieHandler instanceof MyCookieManager)){
			return null;
		}else{
			MyCookieManager myCookieManager = (MyCookieManager)cookieHandler;
			try {
				return myCookieManager.getCookie(new URI(url));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
