package me.andpay.webview.jsinterface.js;

import java.lang.reflect.Method;

import me.andpay.timobileframework.util.LogUtil;

/**
 * Joins the script pieces of a plug-in's @AndpayJsInject methods.
 */
public class AndpayJsInjectUtil {

	private static final String TAG = AndpayJsInjectUtil.class.getName();

	public static String injectAndpayJsInterface(AndpayJsInterface andpayJsInterface) {
		StringBuilder sb = new StringBuilder();
		for (Method method : andpayJsInterface.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(AndpayJsInject.class) && method.getParameterTypes().length == 0) {
				try {
					Object js = method.invoke(andpayJsInterface);
					if (js != null) {
						sb.append(js);
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "inject js failed: " + method.getName(), e);
				}
			}
		}
		return sb.toString();
	}
}
