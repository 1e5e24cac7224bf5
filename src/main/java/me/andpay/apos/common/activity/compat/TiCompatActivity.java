/*
 * Abstract base that guards creation and builds framework requests. onCreate asks the subclass
 * whether the activity was recycled; if so, it finishes the activity and restarts the app before
 * any setup runs. Otherwise, doCreate performs the subclass's setup. Each EventRequest it hands
 * out combines the injected DispatchCenter with the application's context provider.
 */
package me.andpay.apos.common.activity.compat;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 * activity基类
 */
public abstract class TiCompatActivity extends RoboCompatActivity {

	/**
	 * Null until injection fills it, and every request built here passes it along.
	 */
	@Inject
	private DispatchCenter center = null;

	protected abstract boolean isActivityRecycled();

	protected abstract void restartApp();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		// finish() runs first so that isFinishing() is true below and doCreate is skipped.
		// super.onCreate still runs because Android requires it.
		if (isActivityRecycled()) {
			finish();
			restartApp();
		}
		super.onCreate(savedInstanceState);

		if (!this.isFinishing()) {
			doCreate(savedInstanceState);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 需要子类去完成所有的初始化工作,类似于android开发中的onCreate
	 */
	protected void doCreate(Bundle savedInstanceState) {
	}

	protected void onResumeProcess() {
	}

	/**
	 * Reads the context provider from the given activity's application; the overload without
	 * arguments uses this activity's own application.
	 */
	public EventRequest generateSubmitRequest(Activity activity) {
		AndroidEventRequest request = new AndroidEventRequest(center,
				((TiApplication) activity.getApplication())
						.getContextProvider());

		return request;
	}

	public EventRequest generateSubmitRequest() {
		AndroidEventRequest request = new AndroidEventRequest(center,
				getTiApplication().getContextProvider());
		return request;
	}

	public TiApplication getTiApplication() {
		return (TiApplication) this.getApplication();
	}

	public TiContext getAppContext() {
		// 1: 应用上下文
		TiContext appContext = getTiApplication().getContextProvider().provider(1);
		return appContext;
	}

	public TiContext getAppConfig() {
		// 3: 应用配置上下文
		TiContext appConfig = getTiApplication().getContextProvider().provider(3);
		return appConfig;
	}
}
