// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.appfram.navigator;

/** Lets the app take over navigation; push answers true when it handled the url. */
public interface IActivityNavBarSetter {

	boolean push(String param);
}
