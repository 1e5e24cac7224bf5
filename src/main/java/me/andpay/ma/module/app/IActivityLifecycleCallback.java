package me.andpay.ma.module.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Mirrors the Activity lifecycle hooks; ModuleApp hands every activity's events to each callback
 * registered with ActivityLifecycleCallbackManager.
 */
public interface IActivityLifecycleCallback {
	public void onActivityCreated(Activity activity, Bundle savedInstanceState);
	public void onActivityStarted(Activity activity);
	public void onActivityResumed(Activity activity);
	public void onActivityPaused(Activity activity);
	public void onActivityStopped(Activity activity);
	public void onActivitySaveInstanceState(Activity activity, Bundle outState);
	public void onActivityDestroyed(Activity activity);
}
