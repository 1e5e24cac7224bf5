package me.andpay.apos.common.source;

/**
 * Message posted on the event bus; messageType is one of EventBusMessageType.
 */
public class EventBusMessage<T> {

    private String messageType;

    private T data;

    public EventBusMessage(String messageType, T data) {
        this.messageType = messageType;
        this.data = data;
    }

    public String getMessageType() {
        return messageType;
    }

    public T getData() {
        return data;
    }
}
