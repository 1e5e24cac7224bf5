package me.andpay.timobileframework.g2.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Looked up by reflection in TiG2UIEventManager, so it has to be kept at runtime
@Retention(RetentionPolicy.RUNTIME)
public @interface TiG2UIEventBind {

    /**
     * Must equal TiG2UIEvent.getEventName() exactly. Only public methods are searched.
     */
    public String eventName();
}
