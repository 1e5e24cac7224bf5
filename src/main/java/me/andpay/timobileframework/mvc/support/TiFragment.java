/*
 * Base fragment for the MVC layer. Its final lifecycle hooks first ask the subclass whether the
 * host activity was recycled; if so, they finish it and call restartApp instead of running the
 * subclass hooks. Otherwise, once the activity exists, it fetches the application's base Guice
 * injector and walks this class's declared fields for EventDelegate and EventDelegateArray
 * annotations. It hands each annotated view to the injected FragmentEventDelegateProcess, then
 * registers itself with ViewEventControllerUtility until onDestroy. It also builds EventRequest
 * objects tied to the injected DispatchCenter, and publishes start and stop events under a fresh
 * trace id when it starts, is hidden or is shown again.
 */
package me.andpay.timobileframework.mvc.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.FragmentEventDelegateProcess;
import me.andpay.timobileframework.mvc.FragmentEventGenerate;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.controller.ViewEventControllerUtility;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.FastDoubleClickUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.UUIDUtil;

import roboguice.RoboGuice;
import roboguice.fragment.RoboFragment;

public abstract class TiFragment extends RoboFragment 
                                 implements FragmentEventGenerate {
  
  /**
   * Set by Guice member injection through the RoboFragment base and null until then;
   * processDelegateEvent uses it for every annotated field.
   */
  @Inject
  private FragmentEventDelegateProcess delegateProcess = null;
  
  /**
   * Assigned in doActivityCreated and only passed on to the delegate process.
   */
  private Injector injector = null;
  
  /**
   * Injected dispatcher handed to every EventRequest built by generateSubmitRequest.
   */
  @Inject
  private DispatchCenter center = null;

  /**
   * Builds the request from the given fragment's activity, not this one. That activity's
   * application must be a TiApplication or the cast throws ClassCastException, and a detached
   * fragment gives a null activity and a NullPointerException.
   */
  @Override
  public EventRequest generateSubmitRequest(Fragment fragment) {
    FragmentActivity activity = fragment.getActivity();
    TiApplication tiApp = (TiApplication)activity.getApplication();
    EventRequest request = new AndroidEventRequest(center, tiApp.getContextProvider());
    return request;
  }

  /**
   * Final, so subclasses extend doActivityCreated instead. When the activity was recycled it is
   * finished and restartApp runs, but the method keeps going so the superclass call still happens.
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    if(isActivityRecycled()) {
      Activity activity = this.getActivity();
      activity.finish();
      restartApp();
    }
    
    // Skipping this would make the fragment manager throw SuperNotCalledException, even on the
    // recycled path.
    super.onActivityCreated(savedInstanceState);
    
    // After finish() above, isFinishing() is true, so annotation wiring and subclass setup are
    // skipped for a recycled activity.
    if(!this.getActivity().isFinishing()) {
      this.doActivityCreated(savedInstanceState);
    }
  }
  
  /**
   * Same recycled-activity guard as onActivityCreated, with doViewCreated as the subclass hook.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    if(isActivityRecycled()) {
      Activity activity = this.getActivity();
      activity.finish();
      restartApp();
    }
    
    super.onViewCreated(view, savedInstanceState);
    
    if(!this.getActivity().isFinishing()) {
      this.doViewCreated(view, savedInstanceState);
    }
  }
  
  /**
   * Subclasses that override this must call super; otherwise no annotated view gets its delegates
   * and the fragment is never registered.
   */
  protected void doActivityCreated(Bundle savedInstanceState) {
  
    try {
      
      Application app 
        = this.getActivity().getApplication();

      this.injector 
        = RoboGuice.getBaseApplicationInjector(app);

      ThrowableSense.caughtThrowable(Thread.currentThread());
      
      // getDeclaredFields sees only the concrete subclass, so annotated views declared in an
      // intermediate base class are not wired; the order of the array is unspecified.
      Field[] fields 
        = this.getClass().getDeclaredFields();
      
      for(Field field : fields) {
        processDelegateEvent(field, injector);
      }
      
      // Paired with unregisterViewEventController in onDestroy.
      ViewEventControllerUtility.registerViewEventController(this);
      
    } catch(Exception e) {
      // Reflection and cast failures, such as an annotated field that does not hold a View, are
      // rethrown unchecked so fragment creation stops.
      throw new RuntimeException("process delegate happend error", e);
    }
  }

  /**
   * Casts the host to TiFragmentActivity, so this fragment must live in one; any other host throws
   * ClassCastException.
   */
  public TiApplication getTiApplication() {
    TiFragmentActivity activity 
      = (TiFragmentActivity)this.getActivity();
    
    return activity.getTiApplication();
  }
  
  /**
   * Context from the application's provider under key 1; getAppConfig below reads key 3 the same
   * way.
   */
  public TiContext getAppContext() {
    return this.getTiApplication().getContextProvider().provider(1);
  }
  
  public TiContext getAppConfig() {
    return this.getTiApplication().getContextProvider().provider(3);
  }
  
  protected void doViewCreated(View view, Bundle savedInstanceState) {}
  
  /**
   * Calls the delegate process once per EventDelegate found on the field: one call for a single
   * EventDelegate annotation, and one call per element of an EventDelegateArray. Each call uses
   * the field's current value as the view.
   */
  private void processDelegateEvent(Field field, Injector injector)
    throws IllegalArgumentException, IllegalAccessException  {
    
    Annotation[] annotations = field.getAnnotations();
    
    for(Annotation annotation : annotations) {
      if(annotation instanceof EventDelegate) {
        EventDelegate delegate = (EventDelegate)annotation;
        
        // Lets reflection read private fields; without it field.get throws IllegalAccessException.
        field.setAccessible(true);
        // A null field value is passed on as a null view; a non-View value throws
        // ClassCastException.
        View view = (View)field.get(this);
        
        this.delegateProcess.delegate(this, view, delegate, injector);
      }
  
      if(annotation instanceof EventDelegateArray) {
        EventDelegateArray delegateArray = (EventDelegateArray)annotation;
        
        field.setAccessible(true);
        View view = (View)field.get(this);
        
        // An array of two delegates gives two calls with the same view, and an empty array gives
        // none.
        EventDelegate[] delegates = delegateArray.value();
        for(EventDelegate delegate : delegates) {
          this.delegateProcess.delegate(this, view, delegate, injector);
        }
      }
    }
  }
  
  /**
   * Epoch milliseconds of the last start event; onHiddenChanged subtracts it when the fragment is
   * hidden.
   */
  private long startTime;
  
  /**
   * Trace id shared by a start event and the stop event that follows it.
   */
  private String traceNo;
  
  /**
   * Each start takes a new trace id and timestamp, overwriting the previous pair.
   */
  @Override
  public void onStart() {
    super.onStart();
    
    startTime = System.currentTimeMillis();
    traceNo = UUIDUtil.getUUID();
    
    EventPublisherManager
      .getInstance()
      .publishActivityStartEvent(this.getClass().getName(), 
          traceNo, startTime);
    
  }
  
  /**
   * Hiding publishes a stop event with the time since the last start; for example, a start at 1000
   * and a hide at 4500 give executeTime 3500. Showing again opens a new trace id and timestamp.
   */
  @Override
  public void onHiddenChanged (boolean hidden) {
    super.onHiddenChanged(hidden);
    
    if(hidden) {
      long stopTime = System.currentTimeMillis();
      long executeTime = stopTime - startTime;
      EventPublisherManager
      .getInstance()
      .publishActivityStopEvent(this.getClass().getName(), traceNo,
          stopTime, executeTime);
    } else {
      startTime = System.currentTimeMillis();
      traceNo = UUIDUtil.getUUID();
      
      EventPublisherManager
        .getInstance()
        .publishActivityStartEvent(this.getClass().getName(), 
            traceNo, startTime);
    }
  }
  
  @Override
  public void onStop() {
    super.onStop();
    
    FastDoubleClickUtil.clearFastView();
  }
  
  /**
   * Undoes the registration made in doActivityCreated.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    
    ViewEventControllerUtility.unregisterViewEventController(this);
    
    LogUtil.i(this.getClass().getName(), "ti fragment ondestory");
  }
  
  public TiFlowControl getControl() {
    return TiFlowControlImpl.instanceControl();
  }
  
  /**
   * Called right after the host activity is finished, when isActivityRecycled returns true.
   */
  protected abstract void restartApp();
  
  /**
   * Checked first in both onActivityCreated and onViewCreated.
   */
  protected abstract boolean isActivityRecycled();

}
