package me.andpay.apos.common.util;

import android.content.Context;

import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 * The application's contexts for code that holds only an android Context: 1 is the runtime
 * context (cleared at logout), 3 the stored app config.
 */
public class AposContextUtil {

	public static TiContext getAppContext(Context context) {
		return getTiApplication(context).getContextProvider().provider(1);
	}

	public static TiContext getAppConfig(Context context) {
		return getTiApplication(context).getContextProvider().provider(3);
	}

	/**
	 * The application itself has no application context yet while it attaches (AposApp's start).
	 */
	private static TiApplication getTiApplication(Context context) {
		if (context instanceof TiApplication) {
			return (TiApplication) context;
		}
		return (TiApplication) context.getApplicationContext();
	}
}
