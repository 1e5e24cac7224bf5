package me.andpay.webview.jsinterface.nativeimpl;

import android.webkit.WebView;

import me.andpay.ti.util.JSONArray;

/**
 * Native methods that pages call through the bridge.
 */
public interface AndroidNativeImpl {

	public void invokeNative(WebView webView, String methodName, String invokeId, JSONArray jsonArray);
}
