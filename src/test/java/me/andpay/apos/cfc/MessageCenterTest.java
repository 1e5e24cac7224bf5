package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.info.mc.AnnounceMsg;
import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.activity.NotificationDetailActivity;
import me.andpay.apos.cfc.common.message.engine.MessageStorageCenter;
import me.andpay.apos.cfc.common.message.model.MessageCallbackType;
import me.andpay.apos.cfc.common.message.processor.PushMessageDispatcher;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.stub.server.StubAnnouncementService;
import me.andpay.apos.stub.server.StubPushMessageService;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * An instrument app is followed from its detail screen, and a message pushed by it reaches the
 * open message list; older messages come with a pull; a notification opens its announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends AposTestSupport {

	@Test
	public void followedAppsMessagesReachTheList() throws Exception {
		Party party = logIn();
		CFCApp app = CfcTestSupport.offeredApp("app1", "示例理财");

		MessageListActivity list = CfcTestSupport.followApp(party, app);
		assertEquals(1, list.getAdapter().getSectionItemCount(0));

		PushMessage pushMessage = CfcTestSupport.textMessage("m1", "app1", "本月收益已到账", "2026-12-18 09:00:00");
		StubPushMessageService.send(party.getPartyId(), pushMessage);

		// the app's own task is the one in front, as Android reports it
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = list.getComponentName();
		task.baseActivity = list.getComponentName();
		shadowOf((ActivityManager) list.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		new PushMessageDispatcher().context(RuntimeEnvironment.getApplication())
				.customContentString("{\"bizType\":\"CFC\",\"bizRefNo\":\"m1\",\"title\":\"示例理财\"}")
				.messageCallbackType(MessageCallbackType.ARRIVED).dispatch();
		AposTestSupport.pump();
		AposTestSupport.pump();

		assertEquals(2, messageCount(list));
	}

	@Test
	public void olderMessagesComeWithAPull() throws Exception {
		Party party = logIn();
		CFCApp app = CfcTestSupport.offeredApp("app6", "示例理财");
		// messages of the app that earlier pushes left in the store
		MessageStorageCenter store = RoboGuiceUtil.getInjectObject(MessageStorageCenter.class, RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 6; i++) {
			store.insertMassage(CfcTestSupport.textMessage("h" + i, "app6", "第" + i + "期收益", "2026-12-0" + i + " 09:00:00"));
		}

		MessageListActivity list = CfcTestSupport.followApp(party, app);
		assertEquals(5, messageCount(list));

		list.getRefresh_layout().onSnapToTop();
		AposTestSupport.pump();
		assertEquals(7, messageCount(list));
	}

	@Test
	public void notificationOpensItsAnnouncement() throws Exception {
		AposTestSupport.login();
		AnnounceMsg msg = new AnnounceMsg();
		msg.setId(7L);
		msg.setSubject("系统升级通知");
		msg.setContent("<p>今晚系统升级</p>");
		msg.setCreateTime(new Date());
		StubAnnouncementService.publish(msg);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity.class);
		intent.putExtra(NotificationDetailActivity.NOTIFICATION_ID_KEY, "7");
		NotificationDetailActivity detail = AposTestSupport.start(NotificationDetailActivity.class, intent);

		assertEquals(View.VISIBLE, detail.getWebView().getVisibility());
		assertEquals("<p>今晚系统升级</p>", shadowOf(detail.getWebView()).getLastLoadData().data);
	}

	/** The user logged in, with the party the message store files messages under, as the login leaves it. */
	private static Party logIn() throws Exception {
		Party party = AposTestSupport.login("A5");
		PushMessageHelper.setPartyId(RuntimeEnvironment.getApplication(), party.getPartyId());
		return party;
	}

	private static int messageCount(MessageListActivity list) {
		int count = 0;
		for (int s = 0; s < list.getAdapter().getSectionCount(); s++) {
			count += list.getAdapter().getSectionItemCount(s);
		}
		return count;
	}
}
