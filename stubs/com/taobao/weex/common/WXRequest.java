// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {

	public Map<String, String> paramMap;

	public String url;

	public String method;

	public String body;

	public int timeoutMs = 3000;
}
