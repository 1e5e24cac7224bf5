/*
 * Builds and posts one app notification through a call chain. open stores the context, title and
 * description; buildNotification turns them and a click intent into a Notification kept on the
 * instance; show posts it. The calls must come in that order, since each step reads fields set by
 * the one before. Every notification uses id 0, so each show replaces the previous one and clear
 * removes it.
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
import me.andpay.timobileframework.util.PackageUtil;

public class NotificationHandler {

    private static final String CHANNEL_ID = "137";
    private static final String CHANNEL_NAME = "me.andpay.apos.notification";

    /**
     * Set only by open; buildNotification, show and clear all dereference it.
     */
    private Context context;

	private String title;

	private String description;

	private Notification mNotification;

	public NotificationHandler open(Context context, String title, String description){
		this.context = context;
		this.title = title;
		this.description = description;
		return this;
	}

    public NotificationHandler buildNotification(boolean sendWithActivity,
            Intent msgClickIntent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        builder.setTicker(PackageUtil.getAppName(context, context.getPackageName()));// 设置在status
        // bar上显示的提示文字
        builder.setWhen(System.currentTimeMillis());
        
        builder.setContentTitle(title);
        builder.setContentText(description);

        // With a null intent, no content intent is attached to the notification.
        if (msgClickIntent != null) {
            PendingIntent contentIntent;

            if (sendWithActivity) {
                // Request code 0 with FLAG_UPDATE_CURRENT, so a matching existing PendingIntent is
                // reused with the new extras.
                contentIntent = PendingIntent.getActivity(context, 0,
                        msgClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getBroadcast(context, 0,
                        msgClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(contentIntent);
        }

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app);
        builder.setLargeIcon(icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.app_aphla);
        } else {
            builder.setSmallIcon(R.drawable.app);
        }

        Notification notification = builder.build();
        notification.when = System.currentTimeMillis();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击通知栏的通知后自动清除

        // Unlike NotificationController, which uses only the default sound, this notification
        // takes the default lights, sound and vibration, plus the custom pattern below.
        notification.defaults = Notification.DEFAULT_LIGHTS;// 声音、闪光、震动均系统默认
        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        notification.vibrate = new long[] { 100, 400, 100, 400 };// 自定义震动效果
        // 这里是先等待100毫秒，然后震动400毫秒，再等待100毫秒，再震动400毫秒
        notification.ledARGB = Color.BLUE;// 设置灯光的颜色
        notification.ledOnMS = 5000;// 设置亮灯时间；
        
        // show posts whatever this field holds, so buildNotification must run before it.
        mNotification = notification;
        return this;
    }

	public void show(){
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The channel must exist on Android 8.0 and later before notify, and recreating the same
		// id does not duplicate it. The id and name match NotificationController, so both post to
		// one channel.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//8.0及以上
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
			mNotificationManager.createNotificationChannel(mChannel);
		}

        // Id 0 is also used by NotificationController posts whose identifyId is blank, so those
        // notifications replace each other.
        mNotificationManager.notify(0, mNotification);
    }

    public void clear() {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only id 0, which holds the latest notification from show or a blank-id
        // NotificationController post.
        mNotificationManager.cancel(0);
    }
}
