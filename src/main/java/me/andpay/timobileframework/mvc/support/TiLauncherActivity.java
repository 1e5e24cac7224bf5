/*
 * Base launcher activity. Its final onCreate finishes the activity and calls restartApp when the
 * subclass reports it was recycled. Otherwise doCreate fetches the application's base Guice
 * injector and sets up TiAndroidRuntimeInfo with this activity. It then hands each EventDelegate
 * or EventDelegateArray found on the concrete class's own fields, with the field's view, to the
 * injected EventDelegateProcess. onDestroy passes null to TiAndroidRuntimeInfo.setup and clears
 * the Robo scoped objects. Requests are built from the injected DispatchCenter and the
 * application's context provider.
 */
package me.andpay.timobileframework.mvc.support;

import android.app.Activity;
import android.app.Application;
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
import roboguice.activity.RoboLauncherActivity;

public abstract class TiLauncherActivity extends RoboLauncherActivity 
                                         implements EventGenerate {
  
  /**
   * Injected in super.onCreate, so it is set by the time doCreate runs.
   */
  @Inject
  private EventDelegateProcess delegateProcess = null;
  
  /**
   * Set in doCreate and only passed to the delegate process.
   */
  private Injector injector = null;
  
  @Inject
  private DispatchCenter center = null;

  /**
   * The given activity's application must be a TiApplication, or the cast fails.
   */
  @Override
  public EventRequest generateSubmitRequest(Activity activity) {
    TiApplication tiApp = (TiApplication)activity.getApplication();
    return new AndroidEventRequest(center, tiApp.getContextProvider());
  }

  /**
   * Final. A recycled activity is finished and restartApp runs, super.onCreate still runs as
   * Android requires, and the isFinishing() check then skips doCreate.
   */
  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    if(isActivityRecycled()) {
      this.finish();
      restartApp();
    }
    
    super.onCreate(savedInstanceState);
    if(!this.isFinishing()) {
      this.doCreate(savedInstanceState);
    }
  }
  
  /**
   * Overrides must call super to keep the runtime setup and annotation wiring.
   */
  protected void doCreate(Bundle savedInstanceState) {
    try {
      
      this.injector = RoboGuice.getBaseApplicationInjector(this.getApplication());
      
      TiAndroidRuntimeInfo.setup(this);
      
      ThrowableSense.caughtThrowable(Thread.currentThread());
      
      // Scans only this concrete class's declared fields; annotated fields in superclasses are
      // ignored.
      Field[] fields 
        = this.getClass().getDeclaredFields();
      
      for(Field field : fields) {
        processDelegateEvent(field, injector);
      }
      
    } catch(Exception e) {
      // Reflection or cast errors, such as an annotated non-View field, become an unchecked
      // exception that aborts creation.
      throw new RuntimeException("process delegate happend error", e);
    }
  }
  
  public TiApplication getTiApplication() {
    Application application = this.getApplication();
    return (TiApplication)application;
  }
  
  public TiContext getAppContext() {
    return this.getTiApplication().getContextProvider().provider(1);
  }
  
  public TiContext getAppConfig() {
    return this.getTiApplication().getContextProvider().provider(3);
  }
  
  /**
   * Each EventDelegate on the field gives one delegate call, and an EventDelegateArray gives one
   * call per element: three for three elements, none for an empty array.
   */
  private void processDelegateEvent(Field field, Injector injector)
    throws IllegalArgumentException, IllegalAccessException  {
    
    Annotation[] annotations = field.getAnnotations();
    
    for(Annotation annotation : annotations) {
      if(annotation instanceof EventDelegate) {
        EventDelegate delegate = (EventDelegate)annotation;
        
        // Required to read private fields; without it field.get throws IllegalAccessException.
        field.setAccessible(true);
        View view = (View)field.get(this);
        
        this.delegateProcess.delegate(this, view, delegate, injector);
      }
  
      if(annotation instanceof EventDelegateArray) {
        EventDelegateArray delegateArray = (EventDelegateArray)annotation;
        
        field.setAccessible(true);
        View view = (View)field.get(this);
        
        EventDelegate[] delegates = delegateArray.value();
        for(EventDelegate delegate : delegates) {
          this.delegateProcess.delegate(this, view, delegate, injector);
        }
      }
    }
  }
  
  /**
   * Passes null to TiAndroidRuntimeInfo.setup before the superclass teardown, mirroring the
   * setup(this) call in doCreate.
   */
  @Override
  protected void onDestroy() {
    TiAndroidRuntimeInfo.setup(null);
    
    super.onDestroy();
    
    // Releases the scoped objects held by the Robo base; the null check skips this when they were
    // already cleared.
    if(this.scopedObjects != null) {
      this.scopedObjects.clear();
      this.scopedObjects = null;
    }
    
    LogUtil.i(this.getClass().getName(), "ti activity ondestory");
  }
  
  /**
   * Invoked right after finish() when the activity is reported as recycled.
   */
  protected abstract void restartApp();
  
  protected abstract boolean isActivityRecycled();
}
