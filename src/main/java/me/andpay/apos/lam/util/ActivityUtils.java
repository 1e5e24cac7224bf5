package me.andpay.apos.lam.util;

import android.app.Activity;

import java.lang.reflect.Method;

import me.andpay.timobileframework.util.LogUtil;

public class ActivityUtils {

	/**
	 * Makes a full-screen activity translucent, so the screen below stays visible around its
	 * content. The platform keeps this call hidden, so it is reached by reflection; where it is
	 * missing the activity stays opaque.
	 */
	public static void convertActivityToTranslucent(Activity activity) {
		try {
			Class<?> translucentConversionListener = null;
			for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListener = clazz;
				}
			}
			Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
					translucentConversionListener, android.app.ActivityOptions.class);
			convertToTranslucent.setAccessible(true);
			convertToTranslucent.invoke(activity, null, null);
		} catch (Throwable t) {
			LogUtil.e(ActivityUtils.class.getName(), "convert to translucent error", t);
		}
	}
}
