package me.andpay.apos.cfc.common.message.processor;

import me.andpay.af.consts.PushBizTypes;

public class PushMessageProcessorFactory {

    /**
     * CFC messages go to the message center; any other bizType gets a new
     * NotificationMessageProcessor, never null.
     */
    public static PushMessageProcessor buildPushMessageProcessor(String bizType){
        if (PushBizTypes.BIZ_CFC.equals(bizType)) {
            return new CFCMessageProcessor();
        }
        return new NotificationMessageProcessor();
    }

}
