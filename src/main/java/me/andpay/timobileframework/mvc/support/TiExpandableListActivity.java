/*
 * Expandable-list activity base that binds fields annotated with EventDelegate or
 * EventDelegateArray through the injected EventDelegateProcess and creates submit requests for the
 * injected DispatchCenter. A recycled instance is finished and the app restarted before
 * super.onCreate. Because finishing then holds, the final doCreate runs only for a live instance.
 * It fetches the application injector, registers with TiAndroidRuntimeInfo, gives the main thread
 * to ThrowableSense and walks the concrete class's own fields. onDestroy hands null to the runtime
 * setup and clears the inherited Robo scoped objects.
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
import roboguice.activity.RoboExpandableListActivity;

public abstract class TiExpandableListActivity extends RoboExpandableListActivity implements EventGenerate {
	
	@Inject
	private EventDelegateProcess delegateProcess = null;

	private Injector injector = null;
	
	@Inject
	private DispatchCenter center = null;
	
	@Override
	public EventRequest generateSubmitRequest(Activity activity) {
		// Throws ClassCastException if the given activity's application is not a TiApplication.
		return new AndroidEventRequest(this.center, ((TiApplication) activity.getApplication()).getContextProvider());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Checked before super.onCreate, so the check cannot rely on anything the base onCreate
        // prepares.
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
	
	final protected void doCreate(Bundle savedInstanceState) {
		
		try {
			this.injector = RoboGuice.getBaseApplicationInjector(this
					.getApplication());

			TiAndroidRuntimeInfo.setup(this);
			ThrowableSense.caughtThrowable(Thread.currentThread());
			// Only fields declared on the concrete class are scanned; annotated fields in an
			// intermediate superclass stay unbound.
			Field[] fields = this.getClass().getDeclaredFields();

			for (Field field : fields) {
				this.processDelegateEvent(field, this.injector);
			}

		} catch (Exception e) {
			// Failures, including a field value that is not a View, are wrapped and abort
			// creation.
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

	private void processDelegateEvent(Field field, Injector injector)
			throws IllegalArgumentException, IllegalAccessException {

		Annotation[] annotations = field.getAnnotations();

		for (Annotation annotation : annotations) {
			if (annotation instanceof EventDelegate) {

				EventDelegate eventDelegate = (EventDelegate) annotation;

				// Lets private fields be read.
				field.setAccessible(true);
				
				this.delegateProcess.delegate(this, (View) field.get(this),
						eventDelegate, injector);
			}

			if (annotation instanceof EventDelegateArray) {

				EventDelegateArray eventDelegateArray = (EventDelegateArray) annotation;

				field.setAccessible(true);

				EventDelegate[] eventDelegates = eventDelegateArray.value();
				// Each entry reads the field again and binds it once; an empty array binds
				// nothing.
				for (EventDelegate eventDelegate : eventDelegates) {
					this.delegateProcess.delegate(this,
							(View) field.get(this), eventDelegate, injector);
				}
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Passes null to the setup call that doCreate made with this activity, before the base
		// class tears down.
		TiAndroidRuntimeInfo.setup(null);
		super.onDestroy();
		
		// Nulled after clearing, so this check makes a repeated onDestroy skip the block.
		if (scopedObjects != null) {
			scopedObjects.clear();
			scopedObjects = null;
		}
		LogUtil.i(this.getClass().getName(), "ti activity ondestory");
	}

}
