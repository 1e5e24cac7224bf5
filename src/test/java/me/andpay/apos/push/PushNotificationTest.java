package me.andpay.apos.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.ma.notification.channel.xiaomi.XiaoMiMessageReceiver;

/**
 * A message pushed through the Xiaomi channel to a merchant on the home page becomes a
 * notification; tapping it opens the page the message names. A payment message is dropped for a
 * merchant without the payment privilege. The push itself comes from outside the app, from the push
 * channel's receiver, as the system delivers it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AposTestSupport {

	@Test
	public void pushedMessageBecomesNotificationThatOpensItsPage() throws Exception {
		ShadowBuild.setBrand("Xiaomi");
		// the home page the merchant reaches after login; the push channel starts with it
		AposTestSupport.loginThroughScreens("01");

		MiPushMessage message = new MiPushMessage();
		message.setContent("{\"bizType\":\"TXN\",\"bizRefNo\":\"T100\",\"title\":\"到账通知\",\"description\":\"您有一笔款项到账\","
				+ "\"tgURL\":\"https://h5.example/txn\"}");
		new XiaoMiMessageReceiver().onReceivePassThroughMessage(RuntimeEnvironment.getApplication(), message);
		AposTestSupport.pump();

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("到账通知", shadowOf(notification).getContentTitle().toString());
		assertEquals("您有一笔款项到账", shadowOf(notification).getContentText().toString());

		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		notification.contentIntent.send();
		AposTestSupport.pump();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(),
				page.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://h5.example/txn?"));
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("bizRefNo=T100"));
	}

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
