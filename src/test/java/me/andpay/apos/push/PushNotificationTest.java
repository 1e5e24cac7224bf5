package me.andpay.apos.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import me.andpay.apos.AposTestSupport;
import me.andpay.ma.notification.channel.xiaomi.XiaoMiMessageReceiver;

/**
 * A payment message pushed through the Xiaomi channel is dropped for a merchant without the
 * payment privilege. The push itself comes from outside the app, from the push channel's receiver,
 * as the system delivers it. (A message that becomes a notification and opens its page:
 * PushTwoMessagesTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AposTestSupport {

	@Test
	public void paymentMessageIsDroppedWithoutThePaymentPrivilege() throws Exception {
		ShadowBuild.setBrand("Xiaomi");
		AposTestSupport.loginThroughScreens();

		MiPushMessage message = new MiPushMessage();
		message.setContent("{\"bizType\":\"TXN\",\"title\":\"到账通知\",\"tgURL\":\"https://h5.example/txn\"}");
		new XiaoMiMessageReceiver().onReceivePassThroughMessage(RuntimeEnvironment.getApplication(), message);
		AposTestSupport.pump();

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}
}
