// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.common;

public class WXResponse {

	public String statusCode;

	public byte[] originalData;

	public String errorCode;

	public String errorMsg;
}
