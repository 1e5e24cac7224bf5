/*
 * Posts a single notification built from a LocalPushInfo through static calls, using the same
 * channel id and name as NotificationHandler. The notification id comes from the info's
 * identifyId, and the same id serves as the PendingIntent request code. Because of this,
 * cancelNotification with the same identifyId removes what showNotification posted.
 */
package me.andpay.apos.cfc.common.message.processor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import me.andpay.apos.R;
import me.andpay.apos.common.localpush.LocalPushInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.PackageUtil;

public class NotificationController {

    private static final String CHANNEL_ID = "137";
    private static final String CHANNEL_NAME = "me.andpay.apos.notification";

    public static void showNotification(Context context, LocalPushInfo localPushInfo, boolean sendWithActivity,
                                 Intent msgClickIntent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        builder.setTicker(PackageUtil.getAppName(context, context.getPackageName()));// 设置在status
        // bar上显示的提示文字
        builder.setWhen(System.currentTimeMillis());

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app);
        builder.setLargeIcon(icon);

        builder.setContentTitle(localPushInfo.getTitle());

        builder.setContentText(localPushInfo.getDescription());


        // The id is 0 when identifyId is blank and its hashCode otherwise. Two infos with the same
        // identifyId replace each other's notification and share one PendingIntent, whose extras
        // FLAG_UPDATE_CURRENT refreshes. A blank id shares id 0 with every NotificationHandler
        // notification.
        int pendingId = 0;

        if(!StringUtil.isBlank(localPushInfo.getIdentifyId()) ){
            pendingId = localPushInfo.getIdentifyId().hashCode();
        }

        PendingIntent contentIntent;

        // sendWithActivity must match what msgClickIntent targets: an activity intent needs true,
        // a receiver intent needs false.
        if(sendWithActivity){
            contentIntent = PendingIntent.getActivity(context, pendingId, msgClickIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            contentIntent = PendingIntent.getBroadcast(context, pendingId, msgClickIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(contentIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.app_aphla);
        } else {
            builder.setSmallIcon(R.drawable.app);
        }

        Notification notification = builder.build();
        notification.when = System.currentTimeMillis();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击通知栏的通知后自动清除

        // Only sound uses the default; vibration and lights are set below.
        notification.defaults = Notification.DEFAULT_SOUND;// 声音系统默认
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.vibrate = new long[]{100, 400, 100, 400};// 自定义震动效果
        // 这里是先等待100毫秒，然后震动400毫秒，再等待100毫秒，再震动400毫秒
        notification.ledARGB = Color.BLUE;// 设置灯光的颜色
        notification.ledOnMS = 5000;// 设置亮灯时间；
        //初始化通知管理器
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8.0 and later a notification posts only to an existing channel, so the
        // channel is created before notify. Creating an already existing id again does not add a
        // second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//8.0及以上
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(pendingId, notification);

    }

    public static void cancelNotification(Context context,String identifyId){
        // identifyId must be non-null here, because hashCode is called on it without the blank
        // check used in showNotification.
        int pendingId = identifyId.hashCode();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(pendingId);
    }
}
