package me.andpay.ma.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.notification.api.NotificationListener;
import me.andpay.ma.notification.api.NotificationModule;
import me.andpay.ma.notification.channel.xiaomi.XiaoMiMessageReceiver;

/**
 * A Xiaomi notification clicked while the app is not running starts the app, and the channel,
 * started again, hands the message on as a click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleApp.class)
public class XiaoMiPushTest {

	@Test
	public void clickWhileAppDownIsReplayedOnStart() {
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("CHANNEL_NAME", "xiaomi");
		props.put("luncher_action", "lam.activity.firstpage.activity.apos");
		NotificationModule module = ModuleManager.loadModule(NotificationModule.class, props);
		RecordingListener first = new RecordingListener();
		module.startNotification(first);

		// the app goes away: no listener until the channel starts again
		XiaoMiMessageReceiver.setNotificationListener(null);
		MiPushMessage message = new MiPushMessage();
		message.setTitle("到账通知");
		message.setDescription("您有一笔款项到账");
		message.setContent("{\"bizType\":\"TXN\",\"tgURL\":\"apos://tqm/txnDetail\"}");
		new XiaoMiMessageReceiver().onNotificationMessageClicked(ModuleApp.getModuleApp(), message);

		Intent launch = shadowOf(ModuleApp.getModuleApp()).getNextStartedActivity();
		assertEquals("lam.activity.firstpage.activity.apos", launch.getAction());
		assertEquals(0, first.clicks.size());

		RecordingListener second = new RecordingListener();
		module.startNotification(second);
		assertEquals(1, second.clicks.size());
		assertEquals(message.getContent(), second.clicks.get(0));

		// replayed once only
		module.startNotification(new RecordingListener());
		assertNull(android.preference.PreferenceManager.getDefaultSharedPreferences(ModuleApp.getModuleApp())
				.getString("offline_message", null));
	}

	static class RecordingListener implements NotificationListener {
		final List<String> clicks = new ArrayList<String>();

		public void onBindSuccess(Map<String, String> params) {
		}

		public void onBindFailed(String bindMsg, String errorCode) {
		}

		public void onUnBind(String bindMsg, String errorCode) {
		}

		public void onSilentMessage(String customContentString) {
		}

		public void onNotificationClick(String title, String message, String customContentString) {
			clicks.add(customContentString);
		}

		public void onNotificationArrived(String title, String message, String customContentString) {
		}
	}
}
