package me.andpay.timobileframework.publisher.block;

import java.util.HashMap;
import java.util.Map;

import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.timobileframework.publisher.listener.PublishEventListener;

/**
 * Publishes one event to the listener, with its id prefixed by event type.
 */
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

    /**
     * Without a listener nothing is published. A null data map is replaced by an empty one.
     */
    public void invokeBlock() {

        if (this.listener == null) {
            return;
        }

        if (this.dataMap == null) {
            this.dataMap = new HashMap<String, String>();
        }

        // the event id gets a prefix by event type before it is published
        switch (this.eventType) {
            case 1: // application event
                this.eventId = "a_" + this.eventId;
                this.listener.onPublishApplicationEvent(this.eventId, this.dataMap);
                break;
            case 2: // activity event
                this.eventId = "p_" + this.eventId;
                this.listener.onPublishActivityEvent(this.eventId, this.dataMap);
                break;
            case 3: // view click event
                this.eventId = "v_" + this.eventId;
                this.listener.publishViewOnClickEvent(this.eventId, this.dataMap);
                break;
            case 5: // text changed event
                this.eventId = "v_" + this.eventId;
                this.listener.publishTextChangedEvent(this.eventId, this.dataMap);
                break;
            case 4: // user defined event
                this.eventId = "u_" + this.eventId;
                this.listener.onPublishUerDefineEvent(this.eventId, this.dataMap);
            default:
                break;
        }

    }

}
