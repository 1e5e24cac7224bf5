/*
 * Takes the push SDK's message callbacks inside an app-level push service and passes app messages
 * and SPT data messages on to the notification listener in a static field. OppoChannel.start sets
 * that field and stop clears it, so a message delivered before start or after stop is only logged.
 */
package me.andpay.ma.notification.channel.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

import me.andpay.ma.notification.api.NotificationListener;

public class AppPushMessageService extends AppPushService {

    private final String TAG = AppPushMessageService.class.getName();
    /**
     * Static so that the instance the system creates for this service can see the listener set by
     * OppoChannel; it is null until start runs.
     */
    private static NotificationListener notificationListener;

    /**
     * 设置通知监听器
     * @param notificationListener
     */
    public static void setNotificationListener(NotificationListener notificationListener){
        AppPushMessageService.notificationListener = notificationListener;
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
            // The message title goes first, and the description slot is left empty.
            notificationListener.onNotificationClick(title, "", content);
        }
        Log.e(TAG, "Receive AppMessage:" + appMessage.toString());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The SDK base handler gets the application context instead of the caller's context.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        String title = sptDataMessage.getDescription();
        String content = sptDataMessage.getContent();
        if(notificationListener != null){
            // Here the message description goes in the second slot and the title is left empty,
            // which is the reverse of the AppMessage mapping.
            notificationListener.onNotificationClick("", title, content);
        }
        Log.e(TAG, "Receive SptDataMessage:" + sptDataMessage.toString());
    }
}
