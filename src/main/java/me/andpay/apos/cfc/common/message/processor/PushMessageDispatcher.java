/*
 * Fluent entry point for a received push: set the context, title, message, custom content and
 * callback type, then call dispatch. dispatch parses the custom content JSON into a
 * NotificationMessage, lets a non-blank title and message override it, and hands it to the
 * processor chosen by bizType.
 */
package me.andpay.apos.cfc.common.message.processor;

import android.content.Context;

import me.andpay.apos.cfc.common.message.model.MessageCallbackType;
import me.andpay.apos.cfc.common.message.model.NotificationMessage;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

public class PushMessageDispatcher {

    private static final String TAG = "PushMessage";

    private String title;
    
    private String message;

    private String customContentString;

    private MessageCallbackType messageCallbackType;

    private Context context;

    private PushMessageProcessor mPushMessageProcessor;

    public PushMessageDispatcher title(String title){
        this.title = title;
        return this;
    }

    public PushMessageDispatcher context(Context context){
        this.context = context;
        return this;
    }

    public PushMessageDispatcher message(String message){
        this.message = message;
        return this;
    }

    public PushMessageDispatcher customContentString(String customContentString){

        this.customContentString = customContentString;
        return this;
    }

    public PushMessageDispatcher messageCallbackType(MessageCallbackType messageCallbackType){
        this.messageCallbackType = messageCallbackType;
        return this;
    }

    public void dispatch(){
        // customContentString must be JSON matching the NotificationMessage fields; the parsed
        // object is then changed in place by the overrides below.
        NotificationMessage notificationMessage = JacksonSerializer.newPrettySerializer().deserialize(NotificationMessage.class, customContentString);
        // Blank overrides are ignored: a title of "" with a JSON title of "X" keeps "X".
        if(StringUtil.isNotBlank(title)){
            notificationMessage.setTitle(title);
        }

        if(StringUtil.isNotBlank(message)){
            notificationMessage.setDescription(message);
        }
        
        dispatchNotificationPushMessage(notificationMessage);
    }

    private void dispatchNotificationPushMessage(NotificationMessage notificationMessage) {
        // The factory returns a CFC processor for the CFC biz type and a new
        // NotificationMessageProcessor otherwise. build must come before handleMessage, because
        // handleMessage reads what build captured.
        mPushMessageProcessor = PushMessageProcessorFactory.buildPushMessageProcessor(notificationMessage.getBizType());
        if (mPushMessageProcessor != null) {
            mPushMessageProcessor.build(context, notificationMessage, messageCallbackType).handleMessage();
        }
    }
}
