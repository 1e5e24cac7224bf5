package me.andpay.mobile.crawl.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of a crawl: success, whether the network failed, the HTTP code, the extracted values, the
 * error texts found and the page content.
 */
public class CrawlResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private boolean networkError;

	private int httpCode;

	private Map<String, String> parsedMap;

	private Map<String, String> errorMap;

	private String sourceContent;

	private String originalText;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isNetworkError() {
		return networkError;
	}

	public void setNetworkError(boolean networkError) {
		this.networkError = networkError;
	}

	public int getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	public Map<String, String> getParsedMap() {
		return parsedMap;
	}

	public void setParsedMap(Map<String, String> parsedMap) {
		this.parsedMap = parsedMap;
	}

	public Map<String, String> getErrorMap() {
		return errorMap;
	}

	public void setErrorMap(Map<String, String> errorMap) {
		this.errorMap = errorMap;
	}

	public String getSourceContent() {
		return sourceContent;
	}

	public void setSourceContent(String sourceContent) {
		this.sourceContent = sourceContent;
	}

	public String getOriginalText() {
		return originalText;
	}

	public void setOriginalText(String originalText) {
		this.originalText = originalText;
	}

	/**
	 * Adds a value to the parsed map, creating the map on first use.
	 */
	public void addParsedData(String key, String value) {
		if (parsedMap == null) {
			parsedMap = new HashMap<String, String>();
		}
		parsedMap.put(key, value);
	}
}
