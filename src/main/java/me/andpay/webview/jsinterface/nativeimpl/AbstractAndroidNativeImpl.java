package me.andpay.webview.jsinterface.nativeimpl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JSONArray;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Finds the @AndpayJsMethod method a page called and runs it: the page's arguments are converted
 * to the leading parameters in order, a WebView parameter gets the page's web view and the String
 * after it the invoke id. The return value of a method that is not crossThread is sent back to
 * the page as aps_webviewJsBridge.nativeCallBack(invokeId, json).
 */
public abstract class AbstractAndroidNativeImpl implements AndroidNativeImpl {

	private static final String TAG = AbstractAndroidNativeImpl.class.getName();

	private static final long FAST_CLICK_INTERVAL = 500;

	private final Map<String, Long> lastCallTimes = new HashMap<String, Long>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected void invokeRealMethod(final Object target, final WebView webView, String methodName,
			final String invokeId, JSONArray jsonArray) {
		final Method method = findMethod(target.getClass(), methodName);
		if (method == null) {
			LogUtil.w(TAG, "no js method: " + methodName);
			return;
		}
		final AndpayJsMethod andpayJsMethod = method.getAnnotation(AndpayJsMethod.class);
		if (andpayJsMethod.passFastClick() && isFastCall(methodName)) {
			return;
		}
		final Object[] args;
		try {
			args = buildArgs(method, webView, invokeId, jsonArray);
		} catch (Exception e) {
			LogUtil.e(TAG, "js method args error: " + methodName, e);
			return;
		}
		if (andpayJsMethod.crossThread()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					invoke(target, method, args);
				}
			});
			return;
		}
		Object result = invoke(target, method, args);
		if (method.getReturnType() != void.class && StringUtil.isNotBlank(invokeId)) {
			final String json = JSON.getDefault().toJSONString(result);
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + json + ")");
				}
			});
		}
	}

	private Object invoke(Object target, Method method, Object[] args) {
		try {
			method.setAccessible(true);
			return method.invoke(target, args);
		} catch (Exception e) {
			LogUtil.e(TAG, "js method failed: " + method.getName(), e);
			return null;
		}
	}

	private Method findMethod(Class<?> clazz, String methodName) {
		for (Method method : clazz.getDeclaredMethods()) {
			AndpayJsMethod andpayJsMethod = method.getAnnotation(AndpayJsMethod.class);
			if (andpayJsMethod == null) {
				continue;
			}
			String name = StringUtil.isBlank(andpayJsMethod.methodName()) ? method.getName() : andpayJsMethod.methodName();
			if (name.equals(methodName)) {
				return method;
			}
		}
		return null;
	}

	private Object[] buildArgs(Method method, WebView webView, String invokeId, JSONArray jsonArray) throws Exception {
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		int paraIndex = 0;
		for (int i = 0; i < types.length; i++) {
			if (WebView.class.isAssignableFrom(types[i])) {
				args[i] = webView;
			} else if (i > 0 && WebView.class.isAssignableFrom(types[i - 1]) && types[i] == String.class) {
				args[i] = invokeId;
			} else if (jsonArray != null && paraIndex < jsonArray.length()) {
				Object para = jsonArray.get(paraIndex++);
				if (para == null || para == org.json.JSONObject.NULL) {
					args[i] = null;
				} else if (types[i] == String.class && !(para instanceof org.json.JSONObject)
						&& !(para instanceof org.json.JSONArray)) {
					args[i] = para.toString();
				} else {
					args[i] = JSON.getDefault().parseToObject(para.toString(), types[i]);
				}
			}
		}
		return args;
	}

	private synchronized boolean isFastCall(String methodName) {
		long now = SystemClock.elapsedRealtime();
		Long last = lastCallTimes.get(methodName);
		lastCallTimes.put(methodName, now);
		return last != null && now - last < FAST_CLICK_INTERVAL;
	}
}
