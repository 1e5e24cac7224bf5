// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

public interface IWXHttpAdapter {

	void sendRequest(WXRequest request, OnHttpListener listener);

	interface OnHttpListener {

		void onHttpStart();

		void onHttpFinish(WXResponse response);
	}
}
