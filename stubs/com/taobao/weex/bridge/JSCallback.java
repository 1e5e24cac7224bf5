// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.bridge;

/** A page's callback: invoke answers once, invokeAndKeepAlive may answer again. */
public interface JSCallback {

	void invoke(Object data);

	void invokeAndKeepAlive(Object data);
}
