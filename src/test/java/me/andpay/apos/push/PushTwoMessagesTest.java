package me.andpay.apos.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.ma.notification.channel.xiaomi.XiaoMiMessageReceiver;

/**
 * Two messages pushed in a row (the push SDK calls the app's receiver from outside) to a merchant
 * logged in through the screens each become the app's notification, which opens its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTwoMessagesTest extends AposTestSupport {

	private static String message(String refNo, String title) {
		return "{\"bizType\":\"TXN\",\"bizRefNo\":\"" + refNo + "\",\"title\":\"" + title + "\",\"description\":\"您有一笔款项到账\","
				+ "\"tgURL\":\"https://h5.example/txn\",\"showFront\":\"1\"}";
	}

	@Test
	public void twoXiaomiMessagesBecomeNotificationsThatOpenTheirPages() throws Exception {
		ShadowBuild.setBrand("Xiaomi");
		loginThroughScreens("01");
		for (String refNo : new String[] { "T100", "T200" }) {
			MiPushMessage pushed = new MiPushMessage();
			pushed.setContent(message(refNo, "到账通知" + refNo));
			new XiaoMiMessageReceiver().onReceivePassThroughMessage(RuntimeEnvironment.getApplication(), pushed);
			pump();
			// the app shows the latest message in its one notification
			List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
			assertEquals(1, shown.size());
			assertEquals("到账通知" + refNo, shadowOf(shown.get(0)).getContentTitle().toString());
			while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			}
			shown.get(0).contentIntent.send();
			pump();
			Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(),
					page.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
			assertEquals(page.getStringExtra("url"), true, page.getStringExtra("url").contains("bizRefNo=" + refNo));
		}
	}
}
