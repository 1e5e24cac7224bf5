/*
 * Dispatches UI events by name to one current subscriber object. Events posted through postEvent
 * go on a private EventBus, whose only registered receiver is a manager created at class load; it
 * takes them on the main thread and invokes the subscriber's public method carrying a
 * TiG2UIEventBind with the same event name. Found methods are cached per class name and event
 * name. The subscriber is held weakly, so once it is collected, events are dropped silently.
 */
package me.andpay.timobileframework.g2.ui;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;

import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.util.LogUtil;

public class TiG2UIEventManager {

    public static final String TAG = TiG2UIEventManager.class.getName();

    /**
     * Only one subscriber exists at a time; a new registration replaces the previous one.
     */
    private static WeakReference currentSubscriber;

    private static EventBus uiEventBus = new EventBus();

    /**
     * Keyed by subscriber class name, then event name; lookups that find no method are not cached,
     * so they scan again each time.
     */
    private Map<String, Map<String, Method>> eventMethodCache = new HashMap<String, Map<String, Method>>();

    static{
        // Only this instance receives events, so its cache is the one used.
        uiEventBus.register(new TiG2UIEventManager());
    }

    public static void register(Object obj) {

        // Registering the already current object keeps the existing reference.
        if(currentSubscriber == null
                || currentSubscriber.get() != obj){

            currentSubscriber = new WeakReference<Object>(obj);
        }

    }

    public static void unRegister(Object obj){
        // Clears the subscriber whichever object is passed.
        currentSubscriber = null;
    }

    public static void postEvent(TiG2UIEvent event){
        uiEventBus.post(event);
    }


    public void onEventMainThread(TiG2UIEvent event) {
        if (currentSubscriber == null
                || currentSubscriber.get() == null) {
            return;
        }

        Object subscriber = currentSubscriber.get();

        Method invokeMethod = findInvokeMethod(subscriber, event);

        if(invokeMethod == null){
            LogUtil.d(TAG, "not found event method in "
                    + subscriber.getClass().getName()
                    + ",event give up! eventName=" + event.getEventName()
                    +",sender="+String.valueOf(event.getSender() == null ? null : event.getSender().getClass()));

            return;

        }

        try {
            // The event is the sole argument, so the bound method must take one parameter
            // accepting TiG2UIEvent; failures are logged and the event is dropped.
            invokeMethod.invoke(subscriber, event);
        } catch (Exception e) {
            LogUtil.e(TAG, "invoke event Method error,event give up! eventName=" + event.getEventName()
                    +",sender="+String.valueOf(event.getSender() == null ? null : event.getSender().getClass()), e);
        }

    }

    private Method findInvokeMethod(Object subscriber, TiG2UIEvent event){
        Class<?> clazz = subscriber.getClass();

        Method invokeMethod = getMethodCache(clazz, event);

        if(invokeMethod != null){
            return invokeMethod;
        }

        Method[] methods = clazz.getMethods();

        for(Method method : methods){
            TiG2UIEventBind eventBind = method.getAnnotation(TiG2UIEventBind.class);

            if(eventBind != null &&
                    eventBind.eventName().equals(event.getEventName())){

                setEventMethodCache(method, clazz, event);

                return method;

            }

        }

        return null;
    }

    private void setEventMethodCache(Method eventMethod, Class<?> clazz, TiG2UIEvent event){
        Map<String, Method> eventMethodMap = eventMethodCache.get(clazz.getName());

        if(eventMethodMap == null){
            eventMethodMap = new HashMap<String, Method>();
            eventMethodCache.put(clazz.getName(), eventMethodMap);
        }

        eventMethodMap.put(event.getEventName(), eventMethod);


    }

    private Method getMethodCache(Class<?> clazz, TiG2UIEvent event){
        Map<String, Method> eventMethodMap = eventMethodCache.get(clazz.getName());

        if(eventMethodMap != null){
            Method eventMethod = eventMethodMap.get(event.getEventName());

            if(eventMethod != null){
                return eventMethod;
            }
        }

        return null;
    }

}
