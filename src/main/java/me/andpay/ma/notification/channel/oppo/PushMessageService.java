/*
 * The push SDK's PushService counterpart of AppPushMessageService, with the same routing. App
 * messages reach the listener as (title, "", content), and SPT data messages as ("", description,
 * content). The static listener is set by OppoChannel.start and cleared by stop. With no listener
 * set, messages are only logged.
 */
package me.andpay.ma.notification.channel.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

import me.andpay.ma.notification.api.NotificationListener;

public class PushMessageService extends PushService {

    private final String TAG = PushMessageService.class.getName();

    /**
     * Static so that the service instance created by the system shares the listener OppoChannel
     * sets.
     */
    private static NotificationListener notificationListener;

    /**
     * 设置通知监听器
     * @param notificationListener
     */
    public static void setNotificationListener(NotificationListener notificationListener){
        PushMessageService.notificationListener = notificationListener;
    }

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        Log.e(TAG, "Receive CommandMessage:" + commandMessage.toString());
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        String title = appMessage.getTitle();
        String content = appMessage.getContent();
        if(notificationListener != null){
            // The title takes the first slot and the description slot is empty.
            notificationListener.onNotificationClick(title, "", content);
        }
        Log.e(TAG, "Receive AppMessage:" + appMessage.toString());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The base handler is given the application context.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        String title = sptDataMessage.getDescription();
        String content = sptDataMessage.getContent();
        if(notificationListener != null){
            // The description fills the second argument and the title is empty.
            notificationListener.onNotificationClick("", title, content);
        }
        Log.e(TAG, "Receive SptDataMessage:" + sptDataMessage.toString());
    }
}
