/*
 * Activity-group base that binds annotated view fields to the injected EventDelegateProcess and
 * builds submit requests for the injected DispatchCenter. onCreate lets the subclass veto a
 * recycled instance by finishing it and restarting the app. For a live instance, the final
 * doCreate then fetches the application injector, registers this activity with
 * TiAndroidRuntimeInfo, passes the current thread to ThrowableSense and scans the concrete class's
 * declared fields. onDestroy hands null to the runtime setup and drops the inherited Robo scoped
 * objects.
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
import roboguice.activity.RoboActivityGroup;
import roboguice.util.RoboContext;

public abstract class TiActivityGroup extends RoboActivityGroup implements RoboContext, EventGenerate {
	
	/**
	 * The log tag is the fully qualified name of this base class, not of the subclass.
	 */
	private static final String TAG = TiActivityGroup.class.getName();
	
	@Inject
	private EventDelegateProcess delegateProcess = null;

	private Injector injector = null;
	
	@Inject
	private DispatchCenter center = null;
	
	@Override
	public EventRequest generateSubmitRequest(Activity activity) {
		return new AndroidEventRequest(this.center, ((TiApplication) activity.getApplication()).getContextProvider());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // If the instance is recycled, finish makes isFinishing true, so super.onCreate still runs
        // but doCreate does not.
        if(this.isActivityRecycled() ) {
        	this.finish();
        	this.restartApp();
        }
        
		super.onCreate(savedInstanceState);
		if (!isFinishing()) {
			doCreate(savedInstanceState);
		}
	}
	
	protected abstract boolean isActivityRecycled();
	
	protected abstract void restartApp();
	
	/**
	 * Final, so every subclass goes through the same binding steps; extra setup belongs in the
	 * subclass's own onCreate after super.onCreate.
	 */
	final protected void doCreate(Bundle savedInstanceState) {
		
		try {
			this.injector = RoboGuice.getBaseApplicationInjector(this.getApplication());			
			
			TiAndroidRuntimeInfo.setup(this);
			// Reached from onCreate, so the thread given here is the main thread.
			ThrowableSense.caughtThrowable(Thread.currentThread());
			Field[] fields = this.getClass().getDeclaredFields();

			for (Field field : fields) {
				this.processDelegateEvent(field, this.injector);
			}

		} catch (Exception e) {
			// Any reflection or binding failure becomes one RuntimeException that stops creation.
			throw new RuntimeException("process delegate happend error", e);
		}

		
	}
	
    public TiApplication getTiApplication() {
    	return (TiApplication) this.getApplication();
    }
    
    public TiContext getAppContext() {
        return this.getTiApplication().getContextProvider().provider(1);
    }
    
    public TiContext getAppConfig() {
        return this.getTiApplication().getContextProvider().provider(3);
    }

	/**
	 * Each annotated field's value is cast to View; a value of another type throws
	 * ClassCastException, which doCreate wraps.
	 */
	private void processDelegateEvent(Field field, Injector injector)
			throws IllegalArgumentException, IllegalAccessException {

		Annotation[] annotations = field.getAnnotations();

		for (Annotation annotation : annotations) {
			if (annotation instanceof EventDelegate) {

				EventDelegate eventDelegate = (EventDelegate) annotation;

				field.setAccessible(true);
				
				this.delegateProcess.delegate(this, (View) field.get(this),
						eventDelegate, injector);
			}

			if (annotation instanceof EventDelegateArray) {

				EventDelegateArray eventDelegateArray = (EventDelegateArray) annotation;

				field.setAccessible(true);

				EventDelegate[] eventDelegates = eventDelegateArray.value();
				// An empty EventDelegateArray binds nothing.
				for (EventDelegate eventDelegate : eventDelegates) {
					this.delegateProcess.delegate(this,
							(View) field.get(this), eventDelegate, injector);
				}
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Passes null to the same setup call that doCreate made with this activity, before the
		// base class tears down.
		TiAndroidRuntimeInfo.setup(null);
		super.onDestroy();
		
		// scopedObjects is inherited from the Robo base; it is cleared and then nulled after
		// super.onDestroy, so the null check keeps a repeated call harmless.
		if (scopedObjects != null) {
			scopedObjects.clear();
			scopedObjects = null;
		}
		LogUtil.i(TAG, "ti activity ondestory");
	}

}
