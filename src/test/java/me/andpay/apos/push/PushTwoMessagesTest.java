package me.andpay.apos.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.push.HWNotifyReceiver;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.notification.api.NotificationModule;
import me.andpay.ma.notification.channel.oppo.OppoIntentActivity;
import me.andpay.ma.notification.channel.xiaomi.XiaoMiMessageReceiver;

/**
 * Two messages pushed in a row on each channel the app offers (the push SDK or the system calls the
 * app from outside), to a merchant logged in through the screens on a phone of that brand: each
 * becomes a notification, and its tap opens the message's own page. Xiaomi hands the message to
 * the app, which shows it; OPPO and Huawei show it themselves and hand the tap to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTwoMessagesTest extends AposTestSupport {

	private static String message(String refNo) {
		return "{\"bizType\":\"TXN\",\"bizRefNo\":\"" + refNo + "\",\"title\":\"到账通知" + refNo + "\",\"description\":\"您有一笔款项到账\","
				+ "\"tgURL\":\"https://h5.example/txn\",\"showFront\":\"1\"}";
	}

	@Test
	public void twoMessagesOnEachChannelBecomeNotificationsThatOpenTheirPages() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		android.app.Activity home = null;
		for (String brand : new String[] { "Xiaomi", "OPPO", "HUAWEI" }) {
			// a phone of that brand: the app's new process loads its push channel afresh, and the
			// merchant logs in or, logged in already, opens the app from the launcher to the home page
			ShadowBuild.setBrand(brand);
			java.lang.reflect.Field modules = ModuleManager.class.getDeclaredField("modules");
			modules.setAccessible(true);
			((Map<?, ?>) modules.get(null)).remove(NotificationModule.class);
			if (brand.equals("Xiaomi")) {
				home = loginThroughScreens("01");
			} else {
				// the old process's screens are gone with it
				home.finish();
				home = openApp();
				assertEquals(brand, "HomePageActivity", home.getClass().getSimpleName());
			}
			for (String refNo : new String[] { brand.length() + "01", brand.length() + "02" }) {
				while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
				}
				if (brand.equals("Xiaomi")) {
					MiPushMessage pushed = new MiPushMessage();
					pushed.setContent(message(refNo));
					new XiaoMiMessageReceiver().onReceivePassThroughMessage(app, pushed);
					pump();
					// the app shows the latest message in its one notification
					List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
							.getAllNotifications();
					assertEquals(1, shown.size());
					assertEquals("到账通知" + refNo, shadowOf(shown.get(0)).getContentTitle().toString());
					assertEquals("您有一笔款项到账", shadowOf(shown.get(0)).getContentText().toString());
					shown.get(0).contentIntent.send();
				} else if (brand.equals("OPPO")) {
					// the system's notification, tapped, opens the channel's screen with the message
					Intent tap = new Intent(app, OppoIntentActivity.class);
					tap.putExtra("title", "到账通知" + refNo);
					tap.putExtra("description", "您有一笔款项到账");
					tap.putExtra("bizType", "TXN");
					tap.putExtra("bizRefNo", refNo);
					tap.putExtra("tgURL", "https://h5.example/txn");
					start(OppoIntentActivity.class, tap);
				} else {
					// HMS shows the notification and hands its tap to the app's receiver
					Bundle extras = new Bundle();
					extras.putString("pushMsg", "[" + org.json.JSONObject.quote(message(refNo)) + "]");
					new HWNotifyReceiver().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras);
				}
				pump();
				Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(brand, WebViewActivity.class.getName(), page.resolveActivity(app.getPackageManager()).getClassName());
				assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://h5.example/txn?"));
				assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("bizRefNo=" + refNo));
			}
		}
	}
}
