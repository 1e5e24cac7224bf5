package me.andpay.mobile.crawl.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A crawl order from a web page: the HTTP request to make and what to extract from the answer.
 */
public class CrawlRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	private String httpType;

	private Map<String, String> headers;

	private Map<String, String> parameters;

	private String charSet;

	private String requestBody;

	private String contentType;

	private String cookie;

	private boolean resetCookie;

	private boolean parse;

	private boolean canEncode;

	private boolean redirect;

	private List<Finder> errorFinders;

	private List<Finder> parseFinders;

	private List<Finder> headerFinders;

	private List<Finder> cookieFinders;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHttpType() {
		return httpType;
	}

	public void setHttpType(String httpType) {
		this.httpType = httpType;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public boolean isResetCookie() {
		return resetCookie;
	}

	public void setResetCookie(boolean resetCookie) {
		this.resetCookie = resetCookie;
	}

	public boolean isParse() {
		return parse;
	}

	public void setParse(boolean parse) {
		this.parse = parse;
	}

	public boolean isCanEncode() {
		return canEncode;
	}

	public void setCanEncode(boolean canEncode) {
		this.canEncode = canEncode;
	}

	public boolean isRedirect() {
		return redirect;
	}

	public void setRedirect(boolean redirect) {
		this.redirect = redirect;
	}

	public List<Finder> getErrorFinders() {
		return errorFinders;
	}

	public void setErrorFinders(List<Finder> errorFinders) {
		this.errorFinders = errorFinders;
	}

	public List<Finder> getParseFinders() {
		return parseFinders;
	}

	public void setParseFinders(List<Finder> parseFinders) {
		this.parseFinders = parseFinders;
	}

	public List<Finder> getHeaderFinders() {
		return headerFinders;
	}

	public void setHeaderFinders(List<Finder> headerFinders) {
		this.headerFinders = headerFinders;
	}

	public List<Finder> getCookieFinders() {
		return cookieFinders;
	}

	public void setCookieFinders(List<Finder> cookieFinders) {
		this.cookieFinders = cookieFinders;
	}

}
