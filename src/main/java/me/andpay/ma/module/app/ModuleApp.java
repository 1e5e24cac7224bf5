/*
 * Forwards this Application's own lifecycle calls to every callback in AppCallbackManager. From
 * onCreate on, it also forwards every activity lifecycle event to the listeners in
 * ActivityLifecycleCallbackManager. The instance stores itself in a static field at construction
 * so other code can reach it. Both registries are read again at each event, so a callback receives
 * only events that occur after it is registered. A callback added after attachBaseContext never
 * sees that call.
 */
package me.andpay.ma.module.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;

public class ModuleApp extends Application {
	
	/**
	 * Stays null until the framework constructs the application.
	 */
	private static ModuleApp moduleApp;
    
	public static ModuleApp getModuleApp() {
		return moduleApp;
	}

	public ModuleApp() {
		// Assigned before attachBaseContext runs, so getModuleApp already returns this instance
		// inside attachBaseContext callbacks.
		moduleApp = ModuleApp.this;
	}
    
    @Override
	protected void attachBaseContext(Context base) {
		// Calls super first so the base context is attached before any callback receives this
		// Application.
		super.attachBaseContext(base);
    	
    	//调用AppCallback
    	List<IAppCallback> callbacks = AppCallbackManager.readCalls();
    	for (IAppCallback callback : callbacks) {
    		callback.attachBaseContext(base, this);
    	}
    	
	}
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	//注册Activity生命周期回调
    	this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

    		@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    			List<IActivityLifecycleCallback> callbacks = ActivityLifecycleCallbackManager.readCallback();
    			for (IActivityLifecycleCallback callback : callbacks) {
    				callback.onActivityCreated(activity, savedInstanceState);
    			}
			}
			
    		@Override
			public void onActivityStarted(Activity activity) {
    			List<IActivityLifecycleCallback> callbacks = ActivityLifecycleCallbackManager.readCallback();
    			for (IActivityLifecycleCallback callback : callbacks) {
    				callback.onActivityStarted(activity);
    			}
			}
			
    		@Override
			public void onActivityResumed(Activity activity) {
    			List<IActivityLifecycleCallback> callbacks = ActivityLifecycleCallbackManager.readCallback();
    			for (IActivityLifecycleCallback callback : callbacks) {
    				callback.onActivityResumed(activity);
    			}
			}
			
    		@Override
			public void onActivityPaused(Activity activity) {
    			List<IActivityLifecycleCallback> callbacks = ActivityLifecycleCallbackManager.readCallback();
    			for (IActivityLifecycleCallback callback : callbacks) {
    				callback.onActivityPaused(activity);
    			}
			}
			
    		@Override
			public void onActivityStopped(Activity activity) {
    			List<IActivityLifecycleCallback> callbacks = ActivityLifecycleCallbackManager.readCallback();
    			for (IActivityLifecycleCallback callback : callbacks) {
    				callback.onActivityStopped(activity);
    			}
			}
			
    		@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    			List<IActivityLifecycleCallback> callbacks = ActivityLifecycleCallbackManager.readCallback();
    			for (IActivityLifecycleCallback callback : callbacks) {
    				callback.onActivitySaveInstanceState(activity, outState);
    			}
			}
			
    		@Override
			public void onActivityDestroyed(Activity activity) {
    			List<IActivityLifecycleCallback> callbacks = ActivityLifecycleCallbackManager.readCallback();
    			for (IActivityLifecycleCallback callback : callbacks) {
    				callback.onActivityDestroyed(activity);
    			}
			}
    		
		});
    	
    	//调用AppCallback
    	List<IAppCallback> callbacks = AppCallbackManager.readCalls();
    	for (IAppCallback callback : callbacks) {
    		// App callbacks run only after the activity forwarder is registered, in registration
    		// order.
    		callback.onCreate(ModuleApp.this);
    	}
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		List<IAppCallback> callbacks = AppCallbackManager.readCalls();
        for (IAppCallback callback : callbacks) {
        	callback.onConfigurationChanged(newConfig, ModuleApp.this);
        }
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated processes, so callbacks should not rely on it
		// for cleanup.
		super.onTerminate();
		List<IAppCallback> callbacks = AppCallbackManager.readCalls();
        for (IAppCallback callback : callbacks) {
        	callback.onTerminate(ModuleApp.this);
        }
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		List<IAppCallback> callbacks = AppCallbackManager.readCalls();
        for (IAppCallback callback : callbacks) {
        	callback.onLowMemory(ModuleApp.this);
        }
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		List<IAppCallback> callbacks = AppCallbackManager.readCalls();
        for (IAppCallback callback : callbacks) {
        	// Passes the framework's trim level through unchanged.
        	callback.onTrimMemory(level, ModuleApp.this);
        }
	}
	
}
