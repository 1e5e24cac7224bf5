package me.andpay.webview.jsinterface.js;

import android.content.Context;

/**
 * The bridge every page gets first: window.andpay for the plug-ins' functions, and
 * aps_webviewJsBridge, which sends an InvokeModel (action and para) to the native
 * AndroidInvoker.invokeNative with a numbered callback, and hands a native answer
 * (nativeCallBack(id, data)) to that callback.
 */
public class BaseJsInterface implements AndpayJsInterface {

	public BaseJsInterface(Context context) {
	}

	@Override
	public String injectJsInterface() {
		return ";window.andpay=window.andpay||{};"
				+ "window.aps_webviewJsBridge=window.aps_webviewJsBridge||(function(){"
				+ "var seq=0,callbacks={};"
				+ "function InvokeModel(){this.action=null;this.para=[];}"
				+ "return {InvokeModel:InvokeModel,"
				+ "invokeEvent:function(invokeModel,callback){var id=++seq;if(callback){callbacks[id]=callback;}"
				+ "AndroidInvoker.invokeNative(String(id),JSON.stringify(invokeModel));},"
				+ "nativeCallBack:function(id,data){var callback=callbacks[id];if(callback){delete callbacks[id];callback(data);}}};"
				+ "})();";
	}
}
