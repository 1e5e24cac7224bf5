/*
 * Runs the MiPush channel behind the Channel interface. start passes the listener to
 * XiaoMiMessageReceiver, stores the launcher action, registers with MiPushClient only when running
 * in the app's main process, and replays a click that the receiver saved while no listener was
 * set. stop unregisters, clears the receiver's listener and removes the stored action. The
 * preference keys must match the receiver's keys.
 */
package me.andpay.ma.notification.channel.xiaomi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Map;

import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.notification.api.NotificationListener;
import me.andpay.ma.notification.inner.api.Channel;

/**
 * 小米通道实现
 *
 */
public class XiaoMiChannel implements Channel {

    /**
     * These keys are shared with XiaoMiMessageReceiver, which writes the offline message and
     * timestamp and reads the launcher action.
     */
    private static final String LUNCHER_ACTION = "luncher_action";
    private static final String OFFLINE_MESSAGE = "offline_message";
    private static final String OFFLINE_CURRENT_TIME = "offline_current_time";

    private SharedPreferences sp;

    @Override
    public void start(Map<String, Object> config, NotificationListener notificationListener) {
        XiaoMiMessageReceiver.setNotificationListener(notificationListener);
        Context context = ModuleApp.getModuleApp().getApplicationContext();

        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing "luncher_action" entry stores null, which removes the key, so the receiver
        // launches nothing.
        sp.edit().putString(LUNCHER_ACTION, (String) config.get(LUNCHER_ACTION)).apply();

        // 注册push服务
        if(shouldInit(context)) {
            // Registration happens only if the config has non-empty "api_id" and "api_key".
            // Otherwise it is skipped with no error or callback.
            String appId = (String)config.get("api_id");
            String appKey = (String)config.get("api_key");
            if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)){
                // The registration result arrives in
                // XiaoMiMessageReceiver.onReceiveRegisterResult, not here.
                MiPushClient.registerPush(context, appId, appKey);
            }
        }

        String offlineMessage = sp.getString(OFFLINE_MESSAGE, null);
        if (offlineMessage != null) {
            // Example: saved 20,000 ms ago gives 20 s and is delivered; saved 31,000 ms ago gives
            // 31 s and is dropped. A missing timestamp reads as 0 and is dropped.
            long currentTime = System.currentTimeMillis() - sp.getLong(OFFLINE_CURRENT_TIME, 0);
            long timePeriod = (Math.abs(currentTime)) / 1000;
            if (timePeriod < 30) {
                notificationListener.onNotificationClick("", "", sp.getString(OFFLINE_MESSAGE, ""));
            }

            // Both keys are cleared either way, so a saved click is replayed at most once.
            sp.edit().remove(OFFLINE_MESSAGE).apply();
            sp.edit().remove(OFFLINE_CURRENT_TIME).apply();
        }
    }

    @Override
    public void stop() {
        MiPushClient.unregisterPush(ModuleApp.getModuleApp().getApplicationContext());
        XiaoMiMessageReceiver.setNotificationListener(null);
        // stop can be called before start has set sp.
        if(this.sp == null){
            this.sp = PreferenceManager.getDefaultSharedPreferences(ModuleApp.getModuleApp().getApplicationContext());
        }
        sp.edit().remove(LUNCHER_ACTION).apply();
    }

    /**
     * Returns true only when a running process has this pid and a name equal to the package name,
     * meaning the main process.
     */
    private boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
        //noinspection deprecation
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
