/*
 * Activity opened when a pushed notification is tapped. It rebuilds the message from intent extras
 * as JSON and passes it to the listener. When no listener is set, it saves the JSON with a
 * timestamp in default SharedPreferences and launches the activity whose action OppoChannel.start
 * stored. OppoChannel.start later replays that saved message if it is under 30 seconds old. The
 * activity finishes at once in every case, so it never stays on screen.
 */
package me.andpay.ma.notification.channel.oppo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import me.andpay.ma.notification.api.NotificationListener;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;

public class OppoIntentActivity extends Activity{

    /**
     * OPPO通知
     */
    private static final String LUNCHER_ACTION = "luncher_action";
    private static final String OFFLINE_MESSAGE = "offline_message";
    private static final String OFFLINE_CURRENT_TIME = "offline_current_time";

    private SharedPreferences sp;
    private final String TAG = OppoIntentActivity.class.getName();

    /**
     * Set and cleared by OppoChannel through the static setter.
     */
    private static NotificationListener notificationListener;

    public static void setNotificationListener(NotificationListener notificationListener){
        OppoIntentActivity.notificationListener = notificationListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            // The "content" extra is passed as the description argument, while getContent reads
            // the "description" extra into the JSON.
            String description = intent.getStringExtra("content");
            String content = getContent(intent);
            Log.e(TAG, title + "_" + description + "_" + content);
            if (notificationListener != null) {
                notificationListener.onNotificationClick(title, description, content);
            } else {
                // Blank content is neither saved nor followed by a launch.
                if (StringUtil.isNotBlank(content)) {
                    sp = PreferenceManager.getDefaultSharedPreferences(this);
                    sp.edit().putString(OFFLINE_MESSAGE, content).apply();
                    // The timestamp lets OppoChannel.start drop a saved click that is 30 seconds
                    // old or older.
                    sp.edit().putLong(OFFLINE_CURRENT_TIME, System.currentTimeMillis()).apply();
                    String action = sp.getString(LUNCHER_ACTION, null);
                    if (action != null) {
                        Intent i = new Intent();
                        i.setAction(action);
                        // The flag starts the launcher in a new task, because this activity
                        // finishes right away.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       startActivity(i);
                    }
                }
            }
        }

        finish();
    }

    /**
     * Copies the known extras into an OppoNotificationMessage and serializes it with the default
     * JSON instance. bizRefNo must parse as a decimal long, or Long.parseLong throws
     * NumberFormatException out of onCreate.
     */
    private String getContent(Intent intent) {
        OppoNotificationMessage message = new OppoNotificationMessage();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("description");
        String bizRefNo = intent.getStringExtra("bizRefNo");
        String msgUUID = intent.getStringExtra("msgUUID");
        String tgURL = intent.getStringExtra("tgURL");
        String showFront = intent.getStringExtra("showFront");
        String bizType = intent.getStringExtra("bizType");// 消息类型
        if(StringUtil.isNotBlank(bizRefNo)) {
            message.setBizRefNo(Long.parseLong(bizRefNo));
        }
        message.setTitle(title);
        message.setDescription(content);
        message.setBizType(bizType);
        message.setShowFront(showFront);
        message.setTgURL(tgURL);
        message.setMsgUUID(msgUUID);
        return JSON.getDefault().toJSONString(message);
    }
}
