/*
 * Contract for push handlers: build binds the context, message and callback type and returns
 * itself for chaining into handleMessage; handleClickMessage handles the CLICK case.
 */
package me.andpay.apos.cfc.common.message.processor;

import android.content.Context;

import me.andpay.apos.cfc.common.message.model.MessageCallbackType;
import me.andpay.apos.cfc.common.message.model.NotificationMessage;

public interface PushMessageProcessor {

    PushMessageProcessor build(Context context, NotificationMessage notificationMessage, MessageCallbackType messageCallbackType);

    void handleMessage();

    void handleClickMessage();
}
