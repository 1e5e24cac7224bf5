// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.common;

public enum WXRenderStrategy {
	APPEND_ASYNC, APPEND_ONCE
}
