/*
 * Keeps a process-wide registry of activity lifecycle listeners, keyed by class name and ordered
 * by registration, which ModuleApp reads on every activity event.
 */
package me.andpay.ma.module.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity生命周期管理器
 */
public class ActivityLifecycleCallbackManager {
	
    private static final String TAG = ActivityLifecycleCallbackManager.class.getName();
	
	/**
	 * Holds one entry per class. Registering a second instance of the same class logs a warning
	 * and replaces the first, but keeps the first one's position in iteration order.
	 */
	private static Map<String, IActivityLifecycleCallback> callbacks = new LinkedHashMap<String, IActivityLifecycleCallback>();
	
	public static List<IActivityLifecycleCallback> readCallback() {
		// Returns a new list, so callers can iterate while listeners register or unregister.
		return new ArrayList<IActivityLifecycleCallback>(callbacks.values());
	}
	
	public static void registerCallback(IActivityLifecycleCallback callback) {
		// The callback must be non-null, because getClass on null throws NullPointerException.
		String className = callback.getClass().getName();
		if (callbacks.containsKey(className)) {
			Log.w(TAG, "IActivityLifecycleCallback has register [" + className + "]");
		}
		callbacks.put(className, callback);
	}

	public static void unRegisterCallback(IActivityLifecycleCallback callback) {
		String className = callback.getClass().getName();
		callbacks.remove(className);
	}
	
}
