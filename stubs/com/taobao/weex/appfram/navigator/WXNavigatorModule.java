// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.appfram.navigator;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/** The engine's navigator module; the app's module overrides what it uses. */
public class WXNavigatorModule extends WXModule {

	public void push(String param, JSCallback callback) {
		if (callback != null) {
			callback.invoke("WX_FAILED");
		}
	}

	public void close(JSONObject options, JSCallback success, JSCallback failure) {
	}
}
