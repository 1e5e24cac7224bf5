/*
 * Receives MiPush broadcasts and forwards them to the static listener that XiaoMiChannel sets.
 * Pass-through messages become silent messages, arrivals and clicks keep title, description and
 * content, and a register result becomes a bind success or failure. A click with no listener set
 * is saved with a timestamp in default SharedPreferences, and the stored launcher activity is
 * started. XiaoMiChannel.start then replays the saved click if it is under 30 seconds old.
 */
package me.andpay.ma.notification.channel.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ma.notification.api.NotificationListener;

/**
 * 小米通知监听
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {

    private static final String LUNCHER_ACTION = "luncher_action";
    private static final String OFFLINE_MESSAGE = "offline_message";
    private static final String OFFLINE_CURRENT_TIME = "offline_current_time";

    /**
     * Static because the system creates receiver instances, and XiaoMiChannel sets and clears this
     * field.
     */
    private static NotificationListener notificationListener;

    /**
     * Assigned only when a click has to be saved.
     */
    private SharedPreferences sp;

    public static void setNotificationListener(NotificationListener notificationListener){
        XiaoMiMessageReceiver.notificationListener = notificationListener;
    }

    /**
     * 透传消息
     * @param context
     * @param message
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        // Pass-through messages that arrive with no listener set are dropped and not saved.
        if(notificationListener != null) {
            notificationListener.onSilentMessage(message.getContent());
        }
    }

    /**
     * 状态栏通知 用户点击
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        String title = message.getTitle();
        String description = message.getDescription();
        String content = message.getContent();
        if(notificationListener != null) {
            notificationListener.onNotificationClick(title, description, content);
        } else {
            // Empty content is neither saved nor followed by a launch.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The same keys are read by XiaoMiChannel.start, which replays the click only within
            // 30 seconds.
            sp.edit().putString(OFFLINE_MESSAGE, content).apply();
            sp.edit().putLong(OFFLINE_CURRENT_TIME, System.currentTimeMillis()).apply();
            String action = sp.getString(LUNCHER_ACTION, null);
            if (action != null) {
                Intent intent = new Intent();
                intent.setAction(action);
                // The flag is needed to start an activity from the receiver's non-activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 状态栏通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        String title = message.getTitle();
        String description = message.getDescription();
        String content = message.getContent();
        // Arrivals with no listener set are dropped.
        if(notificationListener != null) {
            notificationListener.onNotificationArrived(title, description, content);
        }
   }

    /**
     * 注册结果返回
     * @param context
     * @param message
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument is taken as the registration id, and it stays null when there
        // are none.
        String registrationId = null;
        if(arguments != null && arguments.size() > 0){
            registrationId = arguments.get(0);
        }
        // Only the "register" command is reported, and other commands are ignored here.
        if("register".equals(command)){
            // Result code 0 means success.
            if(message.getResultCode() == 0L){
                if(notificationListener != null) {
                    Map<String, String> deviceInfoMap = new HashMap<String, String>();
                    deviceInfoMap.put("registration_id", registrationId);
                    notificationListener.onBindSuccess(deviceInfoMap);
                }
            }else {
                if(notificationListener != null) {
                    // The result code is passed as a string, together with the SDK's reason.
                    notificationListener.onBindFailed(message.getResultCode()+"", message.getReason());
                }
            }
        }
    }
    /**
     * Command results are ignored.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }
}
