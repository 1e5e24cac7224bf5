/*
 * Holds application-level callbacks, keyed by class name in registration order, which ModuleApp
 * fans out to on each Application lifecycle call.
 */
package me.andpay.ma.module.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * App回调管理器
 * 
 */
public final class AppCallbackManager {
	
    private static final String TAG = AppCallbackManager.class.getName();
    
    private static Map<String, IAppCallback> callbacks = new LinkedHashMap<String, IAppCallback>();
    
    /**
     * 读取对应回调
     */
    public static List<IAppCallback> readCalls() {
    	// Builds a fresh list on each call, so the registry can change while a caller loops over
    	// the result.
    	return new ArrayList<IAppCallback>(callbacks.values());
    }
	
    public static void registerCallback(IAppCallback callback) {
    	String className = callback.getClass().getName();
		if (callbacks.containsKey(className)) {
			Log.w(TAG, "IAppCallback has register [" + className + "]");
		}
		callbacks.put(className, callback);
    }
    
	public static void unRegisterCallback(IAppCallback callback) {
		String className = callback.getClass().getName();
		// Removes by class name, so any instance of the same class unregisters whichever instance
		// is stored.
		callbacks.remove(className);
	}
    
    
}
