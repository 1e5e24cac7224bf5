/*
 * Base class for tab-host activities, built on the RoboGuice tab base, that uses the same create
 * sequence as the splash base. The subclass's recycle check may finish the activity and restart
 * the app, the superclass create always runs, and doCreate runs only if the activity is not
 * finishing. doCreate takes the application's base injector, registers the activity with the
 * runtime info, installs throwable capture on the current thread, and binds annotated view fields
 * to event delegates. On destroy it removes the runtime registration, and after the superclass
 * teardown it clears and nulls the inherited scopedObjects.
 */
package me.andpay.timobileframework.mvc.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventDelegateProcess;
import me.andpay.timobileframework.mvc.EventGenerate;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.RoboGuice;
import roboguice.activity.RoboTabActivity;
import roboguice.util.RoboContext;

public abstract class TiTabActivity extends RoboTabActivity implements
		RoboContext, EventGenerate {

	/**
	 * Log tag shared by all instances; it is taken from this base class, not from the concrete
	 * subclass.
	 */
	private static final String TAG = TiTabActivity.class.getName();

	@Inject
	private EventDelegateProcess delegateProcess = null;

	private Injector injector = null;

	@Inject
	private DispatchCenter center = null;

	/**
	 * Pairs the injected dispatch center with the context provider of the given activity's
	 * application, which must be a TiApplication.
	 */
	public EventRequest generateSubmitRequest(Activity context) {
		return new AndroidEventRequest(center,
				((TiApplication) context.getApplication())
						.getContextProvider());
	};

	protected final void onCreate(Bundle savedInstanceState) {
		// When the activity is recycled, finish runs before restartApp, so the isFinishing check
		// below skips doCreate while super.onCreate still runs.
		if (isActivityRecycled()) {

			this.finish();
			this.restartApp();
		}

		super.onCreate(savedInstanceState);

		if (!this.isFinishing()) {
			this.doCreate(savedInstanceState);
		}
	}

	/**
	 * An override that does not call this loses the injector lookup, the runtime registration and
	 * all annotation-driven event bindings.
	 */
	protected void doCreate(Bundle savedInstanceState) {
		try {

			injector = RoboGuice.getBaseApplicationInjector(getApplication());
			TiAndroidRuntimeInfo.setup(this);
			ThrowableSense.caughtThrowable(Thread.currentThread());

			// Scans the fields declared on the concrete activity class, so annotated
			// subclass fields are bound by this loop.
			Field fields[] = this.getClass().getDeclaredFields();
			for (Field field : fields) {
				processDelegateEvent(field, injector);
			}

		} catch (Exception e) {
			// Reflection and delegate failures surface as one unchecked exception that stops
			// creation.
			throw new RuntimeException("process delegate happend error", e);
		}
	}

	protected abstract boolean isActivityRecycled();

	protected abstract void restartApp();

	public TiApplication getTiApplication() {
		return (TiApplication) getApplication();
	}

	// context type 1: application context
	public TiContext getAppContext() {
		return getTiApplication().getContextProvider().provider(1);
	}

	// context type 3: application config
	public TiContext getAppConfig() {
		return getTiApplication().getContextProvider().provider(3);
	}

	/**
	 * Each EventDelegate, and each entry of an EventDelegateArray, gives one delegate call with
	 * the field value cast to View; a field with both annotations is bound for both.
	 */
	private void processDelegateEvent(Field field, Injector injector)
			throws IllegalArgumentException, IllegalAccessException {

		Annotation fieldAnnos[] = field.getAnnotations();

		for (Annotation anno : fieldAnnos) {

			if (anno instanceof EventDelegate) {
				EventDelegate delegate = (EventDelegate) anno;

				field.setAccessible(true);
				delegateProcess.delegate(this, (View) field.get(this), delegate,
						injector);
			}

			if (anno instanceof EventDelegateArray) {

				EventDelegateArray delegateArray = (EventDelegateArray) anno;
				field.setAccessible(true);
				for (EventDelegate delegate : delegateArray.value()) {
					delegateProcess.delegate(this, (View) field.get(this),
							delegate, injector);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		TiAndroidRuntimeInfo.setup(null);
		super.onDestroy();
		// The null check and the reset make a second pass through this block do nothing.
		if (scopedObjects != null) {
			scopedObjects.clear();
			scopedObjects = null;
		}
		LogUtil.i(TAG, "ti activity ondestory");

	}
}
