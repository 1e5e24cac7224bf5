/*
 * Bridges page JavaScript to native code. The WebView exposes one instance, and pages call
 * invokeNative with a JSON method description. Its action name selects an AndroidNativeImpl
 * registered earlier through its annotated methods.
 */
package me.andpay.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.util.JSONArray;
import me.andpay.ti.util.JSONObject;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.webview.jsinterface.nativeimpl.AndpayJsMethod;
import me.andpay.webview.jsinterface.nativeimpl.AndroidNativeImpl;

public class AndroidNativeJavaScriptInterface {
	
	private final static String TAG = AndroidNativeJavaScriptInterface.class.getName();
	
	private final static String PARAM_ACTION_KEY = "action";
	
	private final static String PARAM_PARAM_KEY = "para";
	
	private WebView webView;
	
	private Map<String, AndroidNativeImpl> androidNativeImplMap;

	public AndroidNativeJavaScriptInterface(WebView webView) {
		this.webView = webView;
		androidNativeImplMap = new HashMap<String, AndroidNativeImpl>();
	}
	
	@JavascriptInterface
	public void invokeNative(String callBackName, String methodInfo) {
		// methodInfo takes the form {"action":"name","para":[...]}; para is optional and is passed
		// on as null when absent. Unknown actions and malformed JSON are ignored, so the named
		// callback is never invoked.
		try {
			JSONObject methodObj = new JSONObject(methodInfo);
			String action = methodObj.getString(PARAM_ACTION_KEY);
			JSONArray paramArray = null;
			if (methodObj.has(PARAM_PARAM_KEY)) {
				paramArray = methodObj.getJSONArray(PARAM_PARAM_KEY);
			}
			
			if (androidNativeImplMap.containsKey(action)) {
				androidNativeImplMap.get(action).invokeNative(webView, action, callBackName, paramArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void registerAndroidNativeImpl(AndroidNativeImpl androidNativeImpl) {
		// getDeclaredMethods sees only methods declared in the impl's own class, not inherited
		// ones. Each @AndpayJsMethod maps its methodName, or the Java method name when that is
		// blank, to the whole impl object. A repeated name logs a warning and the later impl wins.
		Method[] methodArray = androidNativeImpl.getClass().getDeclaredMethods();
		for (Method method : methodArray) {
			if (method.isAnnotationPresent(AndpayJsMethod.class)) {
				AndpayJsMethod andpayJsMethod = method.getAnnotation(AndpayJsMethod.class);
				String methodName = andpayJsMethod.methodName();
				if (StringUtil.isBlank(methodName)) {
					methodName = method.getName();
				}
				if (androidNativeImplMap.containsKey(methodName)) {
					LogUtil.w(TAG, "the js method name:" + methodName + " has been registered!");
				}
				androidNativeImplMap.put(methodName, androidNativeImpl);
			}
		}
	}
}
