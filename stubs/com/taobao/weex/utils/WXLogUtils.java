// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {

	public static void eTag(String tag, Throwable e) {
		Log.e(tag, "weex error", e);
	}
}
