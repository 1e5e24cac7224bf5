/*
 * Default processor; a click hands the stored message to the same helper that
 * NotificationClickReceiver uses.
 */
package me.andpay.apos.cfc.common.message.processor;

import me.andpay.apos.cfc.common.message.util.PushMessagePrivateHelper;

public class NotificationMessageProcessor extends AbstractPushMessageProcessor {

    @Override
    public void handleClickMessage() {
        PushMessagePrivateHelper.handleMessageClick(context, mNotificationMessage);
    }
}
