/*
 * Event-bus block that, when invoked, forwards a stored event id and string data map to a publish
 * listener, choosing the listener method from the event type. With no listener the call does
 * nothing. A null map is replaced by an empty one, the id gets a prefix that depends on the type,
 * and an unknown type sends nothing.
 */
package me.andpay.timobileframework.publisher.block;

import java.util.HashMap;
import java.util.Map;

import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.timobileframework.publisher.constant.PublishEventConstant;
import me.andpay.timobileframework.publisher.listener.PublishEventListener;

public class EventBlock implements AMBlock {

    private String eventId;
    private int eventType;
    private Map<String, String> dataMap;
    private PublishEventListener listener;

    public EventBlock(String eventId, int eventType,
                      Map<String, String> dataMap, PublishEventListener listener) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.dataMap = dataMap;
        this.listener = listener;
    }

    public void invokeBlock() {

        if (this.listener == null) {
            return;
        }

        // Because of this, listener methods never receive a null map from this block.
        if (this.dataMap == null) {
            this.dataMap = new HashMap<String, String>();
        }

        // the event id gets a prefix by event type before it is published
        switch (this.eventType) {
            case PublishEventConstant.APPLICATION_EVENT_TYPE:
                this.eventId = "a_" + this.eventId;
                this.listener.onPublishApplicationEvent(this.eventId, this.dataMap);
                break;
            case PublishEventConstant.ACTIVITY_EVENT_TYPE:
                this.eventId = "p_" + this.eventId;
                this.listener.onPublishActivityEvent(this.eventId, this.dataMap);
                break;
            case PublishEventConstant.VIEW_EVENT_TYPE:
                this.eventId = "v_" + this.eventId;
                this.listener.publishViewOnClickEvent(this.eventId, this.dataMap);
                break;
            case PublishEventConstant.EDIT_EVENT_TYPE:
                this.eventId = "v_" + this.eventId;
                this.listener.publishTextChangedEvent(this.eventId, this.dataMap);
                break;
            case PublishEventConstant.USER_DEFINE_EVENT_TYPE:
                // This case has no break of its own and falls into default, which only breaks.
                this.eventId = "u_" + this.eventId;
                this.listener.onPublishUerDefineEvent(this.eventId, this.dataMap);
            default:
                break;
        }

    }

}
