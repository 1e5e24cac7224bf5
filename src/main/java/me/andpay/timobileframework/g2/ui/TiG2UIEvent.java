/*
 * Event carried through TiG2UIEventManager: the event name picks the subscriber method bound with
 * TiG2UIEventBind, the model data travels as payload, and the sender is held weakly so the event
 * does not keep it alive.
 */
package me.andpay.timobileframework.g2.ui;

import java.lang.ref.WeakReference;

public class TiG2UIEvent {

    private Object modelDate;

    private String eventName;

    private WeakReference<Object> sender;

    public Object getModelDate() {
        return modelDate;
    }

    public void setModelDate(Object modelDate) {
        this.modelDate = modelDate;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public WeakReference<Object> getSender() {
        return sender;
    }

    public void setSender(WeakReference<Object> sender) {
        this.sender = sender;
    }
}
