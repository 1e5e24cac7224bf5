/*
 * Base RoboActivity that, unless the subclass reports a recycled state, gets a Robo injector for
 * the context passed to its constructor. It injects that context's non-view members, fires an
 * OnCreateEvent on the inherited event manager, and later builds EventRequests with a
 * DispatchCenter taken from that injector.
 */
package me.andpay.timobileframework.mvc.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;

import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;
import roboguice.activity.event.OnCreateEvent;
import roboguice.event.EventManager;
import roboguice.inject.RoboInjector;

public abstract class TiInitActivity extends RoboActivity {
  
  public RoboInjector injector;

  public Context context;
  
  /**
   * The context stored here, not the activity itself, is what doCreate injects.
   */
  public TiInitActivity(Context ctx){
    this.context = ctx;
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    if(isActivityRecycled()) {
      finish();
      restartApp();
    }
    
    super.onCreate(savedInstanceState);
    
    if(!isFinishing()) {
      this.doCreate(savedInstanceState);
    }
  }
  
  /**
   * Sets injector and the inherited eventManager. generateSubmitRequest depends on injector, so it
   * throws NullPointerException if called before this runs.
   */
  protected void doCreate(Bundle savedInstanceState) {
    
    injector = RoboGuice.getInjector(context);
    
    eventManager = injector.getInstance(EventManager.class);
    injector.injectMembersWithoutViews(context);
    
    eventManager.fire(new OnCreateEvent(savedInstanceState));
  }
  
  public EventRequest generateSubmitRequest(Activity activity) {
    DispatchCenter dispatchCenter = injector.getInstance(DispatchCenter.class);
    TiApplication application = (TiApplication)activity.getApplication();
    return new AndroidEventRequest(dispatchCenter,
        application.getContextProvider());
  }
  
  protected abstract void restartApp();
  
  protected abstract boolean isActivityRecycled();

}
