// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

/** Base of the modules a page calls; the engine sets the instance before each call. */
public class WXModule {

	public WXSDKInstance mWXSDKInstance;

	/** The page's activity got a result; the instance hands it to each of its modules. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
