// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.common;

public class WXException extends Exception {

	public WXException(String message) {
		super(message);
	}
}
