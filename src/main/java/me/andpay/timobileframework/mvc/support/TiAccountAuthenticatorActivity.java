/*
 * Base account-authenticator activity that binds view fields annotated with EventDelegate or
 * EventDelegateArray through the injected EventDelegateProcess, and builds submit requests for the
 * injected DispatchCenter. onCreate first asks the subclass whether the activity was recycled; if
 * so it finishes and calls restartApp. Because finish makes isFinishing true, doCreate is then
 * skipped. Otherwise doCreate takes the application injector, registers this activity with
 * TiAndroidRuntimeInfo and passes every declared field to processDelegateEvent.
 */
package me.andpay.timobileframework.mvc.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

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
import roboguice.activity.RoboAccountAuthenticatorActivity;

public abstract class TiAccountAuthenticatorActivity extends RoboAccountAuthenticatorActivity implements EventGenerate {
	
	@Inject
	private EventDelegateProcess delegateProcess = null;

	private Injector injector = null;
	
	@Inject
	private DispatchCenter center = null;
	
	@Override
	public EventRequest generateSubmitRequest(Activity activity) {
		// The activity passed in must belong to a TiApplication, otherwise the cast throws
		// ClassCastException.
		return new AndroidEventRequest(this.center, ((TiApplication) activity.getApplication()).getContextProvider());
	}

	@Override
	final protected void onCreate(Bundle savedInstanceState) {
		
        // Runs before super.onCreate, so isActivityRecycled cannot rely on anything the base
        // onCreate sets up.
        if(this.isActivityRecycled() ) {
        	this.finish();
        	this.restartApp();
        }
        
		super.onCreate(savedInstanceState);

		if (!isFinishing()) {
			doCreate(savedInstanceState);
		}
	}
	
	/**
	 * A subclass that overrides this must call super, or no annotated view is bound.
	 */
	protected void doCreate(Bundle savedInstanceState) {
		
		try {
			this.injector = RoboGuice.getBaseApplicationInjector(this.getApplication());			
			
			TiAndroidRuntimeInfo.setup(this);
			// getDeclaredFields returns only the concrete class's own fields, so annotated fields
			// declared in an intermediate superclass are not bound.
			Field[] fields = this.getClass().getDeclaredFields();

			for (Field field : fields) {
				this.processDelegateEvent(field, this.injector);
			}

		} catch (Exception e) {
			// Reflection errors and failures inside delegate, including a field value that is not
			// a View, surface as one RuntimeException that aborts creation.
			throw new RuntimeException("process delegate happend error", e);
		}

		
	}
	
	protected abstract boolean isActivityRecycled();
	
	protected abstract void restartApp();
	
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
	 * The field's value is cast to View, so an annotated field must already hold a View or null
	 * when doCreate runs.
	 */
	private void processDelegateEvent(Field field, Injector injector)
			throws IllegalArgumentException, IllegalAccessException {

		Annotation[] annotations = field.getAnnotations();

		// A field carrying both annotations gets bindings from each, in the order getAnnotations
		// reports them.
		for (Annotation annotation : annotations) {
			if (annotation instanceof EventDelegate) {

				EventDelegate eventDelegate = (EventDelegate) annotation;

				field.setAccessible(true);
				
				LogUtil.i("delegate fileName", field.getName());
				this.delegateProcess.delegate(this, (View) field.get(this),
						eventDelegate, injector);
			}

			if (annotation instanceof EventDelegateArray) {

				EventDelegateArray eventDelegateArray = (EventDelegateArray) annotation;

				field.setAccessible(true);

				EventDelegate[] eventDelegates = eventDelegateArray.value();
				// An empty array binds nothing; the field is read again for each entry.
				for (EventDelegate eventDelegate : eventDelegates) {
					LogUtil.i("delegate fileName", field.getName());
					this.delegateProcess.delegate(this,
							(View) field.get(this), eventDelegate, injector);
				}
			}
		}
		
	}

}
