/*
 * Hands out two framework contexts taken from the injected Application, fetching each once from
 * its context provider and caching it in a field for later calls. The Application arrives by field
 * injection after construction, so both getters work only once injection has happened and the
 * Application is a TiApplication. Otherwise the call fails.
 */
package me.andpay.apos.common.constant;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class AposContext {
   
   private TiContext appContext;
   
   private TiContext appConfig;
   
   @Inject
   private Application application;
   
   public AposContext() {
      super();
   }

   public TiContext getAppConfig() {
      // A null result from the provider is not cached, so the next call asks the provider again.
      if(appConfig != null)
         return appConfig;
      
      // 3: application config context
      appConfig = ((TiApplication) application).getContextProvider().provider(3);
      return appConfig;
   }

   public TiContext getAppContext() {
      if(appContext != null)
         return appContext;
      
      // 1: application context
      appContext = ((TiApplication) application).getContextProvider().provider(1);
      return appContext;
   }

   public Application getApplication() {
      return application;
   }
   
}
