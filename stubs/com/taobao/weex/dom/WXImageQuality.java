// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.dom;

public enum WXImageQuality {
	ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
