/*
 * Runs the push channel behind the Channel interface and also receives the SDK's registration
 * callbacks. start hands one listener to the two message services and the click activity through
 * their static setters, creates the notification channel, and stores the launcher action in
 * default SharedPreferences. It then registers with the SDK and replays a click that
 * OppoIntentActivity saved while no listener was set. stop unregisters, clears the static
 * listeners and removes the stored action. The preference keys must match the ones
 * OppoIntentActivity writes.
 */
package me.andpay.ma.notification.channel.oppo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.module.util.ParamUtil;
import me.andpay.ma.notification.api.NotificationListener;
import me.andpay.ma.notification.inner.api.Channel;

public class OppoChannel implements Channel, PushCallback {
    /**
     * OPPO通知
     */
    private static final String LUNCHER_ACTION = "luncher_action";
    /**
     * These preference keys are shared with OppoIntentActivity, which writes the offline message
     * and its timestamp and reads the launcher action.
     */
    private static final String OFFLINE_MESSAGE = "offline_message";
    private static final String OFFLINE_CURRENT_TIME = "offline_current_time";

    /**
     * Used only by the registration callbacks below; it stays null if the SDK calls back before
     * start.
     */
    private NotificationListener listener;
    private SharedPreferences sp;
    private String TAG = OppoChannel.class.getName();

    @Override
    public void start(Map<String, Object> config, NotificationListener notificationListener) {
        this.listener = notificationListener;
        Context context = ModuleApp.getModuleApp().getApplicationContext();

        // The services and the activity are created by the system, so the listener reaches them
        // through static fields and not through this instance.
        AppPushMessageService.setNotificationListener(notificationListener);
        PushMessageService.setNotificationListener(notificationListener);
        OppoIntentActivity.setNotificationListener(notificationListener);

        createNotifyChannel(context);

        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // If the config has no "luncher_action" entry, null is stored, which SharedPreferences
        // treats as a removal, and OppoIntentActivity then has no activity to launch.
        sp.edit().putString(LUNCHER_ACTION, (String) config.get(LUNCHER_ACTION)).apply();

        // Passing this as the callback sends the registration result to onRegister.
        PushManager.getInstance().register(context,
                ParamUtil.getString(config, "api_key"),
                ParamUtil.getString(config, "api_secret"), this);

        // The click saved while no listener was set is replayed only if it is recent.
        String offlineMessage = sp.getString(OFFLINE_MESSAGE, null);
        if (offlineMessage != null) {
            // Example: saved at 1,000,000 ms and start at 1,012,000 ms gives 12 s, which is
            // delivered; at 1,045,000 ms it gives 45 s, which is dropped. A missing timestamp
            // defaults to 0, so the click counts as far too old. abs also bounds a clock that
            // moved backwards.
            long currentTime = System.currentTimeMillis() - sp.getLong(OFFLINE_CURRENT_TIME, 0);
            long timePeriod = (Math.abs(currentTime)) / 1000;
            if (timePeriod < 30) {
                notificationListener.onNotificationClick("", "", sp.getString(OFFLINE_MESSAGE, ""));
            }

            // Both keys are removed whether or not the click was delivered, so one saved click is
            // replayed at most once.
            sp.edit().remove(OFFLINE_MESSAGE).apply();
            sp.edit().remove(OFFLINE_CURRENT_TIME).apply();
        }
    }

    @Override
    public void stop() {
        PushManager.getInstance().unRegister();
        AppPushMessageService.setNotificationListener(null);
        PushMessageService.setNotificationListener(null);
        OppoIntentActivity.setNotificationListener(null);
        // stop can run without a prior start, which leaves sp unset.
        if(this.sp == null){
            this.sp = PreferenceManager.getDefaultSharedPreferences(ModuleApp.getModuleApp().getApplicationContext());
        }
        sp.edit().remove(LUNCHER_ACTION).apply();
    }



    /**
     * On API 26 and above this creates channel "hefuChannelId" at default importance, silent
     * because the sound is null, with red lights and a badge. Below API 26 it does nothing.
     */
    private void createNotifyChannel(Context context) {
        //这里的NotificationChannel类是Android O（API 26）之后新增的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String groupId = "hefuChannelId";
            String groupName = "hefuChannelName";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notifyChannel = new NotificationChannel(groupId, groupName, importance);
            notifyChannel.setSound(null, null);
            notifyChannel.enableLights(true);
            notifyChannel.setLightColor(Color.RED);
            notifyChannel.setShowBadge(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notifyChannel);
        }
    }

    @Override
    public void onRegister(int i, String s) {
        Log.e(TAG, "oppoChannel registerId = "+s);
        // Code 0 means success, and the id is reported under "registration_id". Any other code
        // goes to onBindFailed as a string, with the SDK's message.
        if(i==0){
            if(listener!=null){
                Map<String, String> deviceInfoMap = new HashMap<String, String>();
                deviceInfoMap.put("registration_id", s);
                listener.onBindSuccess(deviceInfoMap);
            }
        }else {
            if(listener!=null){
                listener.onBindFailed(i+"",s);
            }
        }
    }

    @Override
    public void onUnRegister(int i) {
        // The unregister code is passed as a string with an empty reason.
        if(listener!=null){
            listener.onUnBind(i+"", "");
        }
    }

    /**
     * This and the callbacks after it are required by PushCallback, and their results are ignored.
     */
    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onGetPushStatus(final int code, int status) {

    }

    @Override
    public void onGetNotificationStatus(final int code, int status) {

    }

    @Override
    public void onGetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onGetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onGetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetTags(int i, List<SubscribeResult> list) {

    }
}
