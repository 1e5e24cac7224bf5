/*
 * Receives the broadcast from a tapped notification and passes the message that
 * AbstractPushMessageProcessor last stored under "pushMessage" to the shared click handler; only
 * that one most recent message is available.
 */
package me.andpay.apos.cfc.common.message.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.andpay.apos.cfc.common.message.model.NotificationMessage;
import me.andpay.apos.cfc.common.message.util.PushMessagePrivateHelper;
import me.andpay.apos.common.util.AposContextUtil;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        PushMessagePrivateHelper.handleMessageClick(context, (NotificationMessage)AposContextUtil.getAppContext(context).getAttribute("pushMessage"));
    }
}
