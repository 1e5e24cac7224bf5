/*
 * Base FragmentActivity whose final onCreate finishes the activity and calls restartApp when the
 * subclass reports it was recycled, and otherwise runs doCreate. doCreate fetches the
 * application's base Guice injector and records this activity with TiAndroidRuntimeInfo. It then
 * passes each EventDelegate or EventDelegateArray annotation on the concrete class's own fields,
 * with that field's view, to the injected EventDelegateProcess. In debug builds the activity is
 * also added to ViewServer on create, focused there on resume and removed on destroy.
 * generateSubmitRequest builds EventRequests from the injected DispatchCenter and the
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
import me.andpay.timobileframework.common.ViewServer;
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
import me.andpay.timobileframework.util.PackageUtil;

import roboguice.RoboGuice;
import roboguice.activity.RoboFragmentActivity;

public abstract class TiFragmentActivity extends RoboFragmentActivity 
                                         implements EventGenerate {
  
  /**
   * Injected during super.onCreate and null before it, which is why doCreate runs only after that
   * call.
   */
  @Inject
  private EventDelegateProcess delegateProcess = null;
  
  /**
   * Assigned in doCreate and passed to every delegate call.
   */
  private Injector injector = null;
  
  @Inject
  private DispatchCenter center = null;
  
  /**
   * Uses the passed-in activity's application, which must be a TiApplication or the cast fails.
   */
  @Override
  public EventRequest generateSubmitRequest(Activity activity) {
    TiApplication tiApp = (TiApplication)activity.getApplication();
    return new AndroidEventRequest(center, tiApp.getContextProvider());
  }

  /**
   * Final, so subclasses hook in through doCreate. A recycled activity is finished and restartApp
   * runs, and super.onCreate is still called as Android requires; isFinishing() then skips
   * doCreate and the ViewServer registration.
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
      
      if(PackageUtil.isDebugMode(this)) {
        ViewServer.get(this).addWindow(this);
      }
    }
  }
  
  /**
   * Subclass overrides must call super, or annotation wiring and runtime registration are skipped.
   */
  protected void doCreate(Bundle savedInstanceState) {
    try {
      
      this.injector 
        = RoboGuice.getBaseApplicationInjector(this.getApplication());
      
      TiAndroidRuntimeInfo.setup(this);

      ThrowableSense.caughtThrowable(Thread.currentThread());
      
      // Only fields declared on the concrete class are scanned, not those of its superclasses.
      Field[] fields 
        = this.getClass().getDeclaredFields();
      
      for(Field field : fields) {
        processDelegateEvent(field, injector);
      }
      
    } catch(Exception e) {
      // Any reflection or cast failure, for example an annotated field holding a non-View, is
      // rethrown unchecked and aborts creation.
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
   * Makes one delegate call per EventDelegate on the field, and one per element of an
   * EventDelegateArray; each call uses the field's current value cast to View.
   */
  private void processDelegateEvent(Field field, Injector injector)
                                                 throws IllegalArgumentException, 
                                                        IllegalAccessException  {
    
    Annotation[] annotations = field.getAnnotations();
    
    for(Annotation annotation : annotations) {
      if(annotation instanceof EventDelegate) {
        EventDelegate delegate = (EventDelegate)annotation;
        
        // Needed to read private fields; without it field.get throws IllegalAccessException.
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
   * Removes this activity from TiAndroidRuntimeInfo before the superclass teardown, then drops the
   * scoped objects the Robo base kept for it.
   */
  @Override
  protected void onDestroy() {
    TiAndroidRuntimeInfo.popActitvity(this);
    
    super.onDestroy();
    
    // Cleared and then nulled; the null check covers a map that was already released.
    if(this.scopedObjects != null) {
      this.scopedObjects.clear();
      this.scopedObjects = null;
    }
    
    if(PackageUtil.isDebugMode(this)) {
      ViewServer.get(this).removeWindow(this);
    }
    
    LogUtil.i(this.getClass().getName(), "ti activity ondestory");
  }
  
  /**
   * In debug mode, marks this window as focused in ViewServer each time the activity resumes.
   */
  @Override
  protected void onResume() {
    super.onResume();
    
    if(PackageUtil.isDebugMode(this)) {
      ViewServer.get(this).setFocusedWindow(this);
    }
  }

  /**
   * Called right after finish() when isActivityRecycled returns true.
   */
  protected abstract void restartApp();
  
  protected abstract boolean isActivityRecycled();
}
