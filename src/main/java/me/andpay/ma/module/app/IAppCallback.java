/*
 * Mirrors the Application lifecycle methods, each taking the Application as an extra last
 * argument. ModuleApp invokes them in registration order.
 */
package me.andpay.ma.module.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IAppCallback {
	public void attachBaseContext(Context base, Application app);
	public void onCreate(Application app);
	public void onTerminate(Application app);
	public void onConfigurationChanged(Configuration newConfig, Application app);
	public void onLowMemory(Application app);
	public void onTrimMemory(int level, Application app);
}
