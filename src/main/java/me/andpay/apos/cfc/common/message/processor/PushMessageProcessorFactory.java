package me.andpay.apos.cfc.common.message.processor;

public class PushMessageProcessorFactory {

    /**
     * bizType is ignored. Every call returns a new NotificationMessageProcessor, never null.
     */
    public static PushMessageProcessor buildPushMessageProcessor(String bizType){
        return new NotificationMessageProcessor();
    }

}
