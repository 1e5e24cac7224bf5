/*
 * Installs app-wide collectors on framework singletons. configEventCollector loads the publish
 * interceptor mapping and routes published events to a Mixpanel listener. configExceptionCollector
 * sets a global action exception collector, replacing whatever listener or collector was set
 * before.
 */
package me.andpay.apos.common.util;

import android.app.Application;
import android.content.Context;

import me.andpay.apos.common.collector.MixpanelPublishEventListener;
import me.andpay.apos.common.model.GlobalActionExceptionCollector;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.publisher.manager.PublishInterceptorManager;

public class ConfigCollectorUtil {
    
    public static void configEventCollector(Application application) {
        PublishInterceptorManager.getInstance().loadMappingXml();
        
        Context context = application.getApplicationContext();
        
        // The application context is used so the listener never holds an Activity.
        EventPublisherManager.getInstance().setPublishEventListener(new MixpanelPublishEventListener(context));
    }
    
    public static void configExceptionCollector() {
        ExceptionCollectorManager.getInstance().setExceptionCollector(new GlobalActionExceptionCollector());
    }
}
