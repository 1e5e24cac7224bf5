/*
 * Schedules a local push as a wake-up alarm that broadcasts the serialised info to
 * LocalPushReceiver after the requested delay. Alarms are keyed by identify id, so scheduling
 * again with the same id replaces the pending alarm instead of adding a second one.
 */
package me.andpay.apos.common.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.inject.Inject;

import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * 本地推送Manager
 */

public class LocalPushManager {

    @Inject
    private TiApplication application;

    /**
     * 启动本地推送
     * @param info 本地推送信息
     */
    public void localPush(LocalPushInfo info) {
        if(info == null) {
            return;
        }
        // All blank ids share request code 0, so they replace one another.
        int key = StringUtil.isBlank(info.getIdentifyId()) ? 0 : info.getIdentifyId().hashCode();

        // Seconds to milliseconds; for example 86400 becomes 86,400,000.
        long pendingTime = info.getPendingTime() > 0 ? info.getPendingTime() * 1000L : 0;

        AlarmManager alarmService = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(application, LocalPushReceiver.class);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        intent.putExtra(LocalPushConstant.LOCAL_PUSH_INFO_DATA_INTENT_KEY, JSON.getDefault().toJSONString(info));

        PendingIntent pi = PendingIntent.getBroadcast(application, key, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling the matching PendingIntent drops any alarm already set under this key before
        // the new one is set.
        alarmService.cancel(pi);

        // In the stage1 base environment every push fires after 30 seconds, whatever delay was
        // requested.
        if ("stage1".equals(PropertiesUtil.getBaseDev())) {
            pendingTime = 30 * 1000;
        }

        // Elapsed realtime counts from boot, so changes to the wall clock do not shift the alarm.
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + pendingTime, pi);
    }

}
