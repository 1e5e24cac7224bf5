package me.andpay.apos.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.push.HWNotifyReceiver;
import me.andpay.apos.common.webview.WebViewActivity;

/**
 * Two Huawei notifications tapped in a row: HMS shows them and hands each tap to the app's
 * receiver (called from outside, as HMS does), which opens the message's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPushTest extends AposTestSupport {

	private static String message(String refNo, String title) {
		return "{\"bizType\":\"TXN\",\"bizRefNo\":\"" + refNo + "\",\"title\":\"" + title + "\",\"description\":\"您有一笔款项到账\","
				+ "\"tgURL\":\"https://h5.example/txn\"}";
	}

	@Test
	public void twoHuaweiNotificationsOpenTheirPages() throws Exception {
		ShadowBuild.setBrand("HUAWEI");
		loginThroughScreens("01");
		for (String refNo : new String[] { "T300", "T400" }) {
			// HMS shows the notification and hands the tap to the app's receiver
			Bundle extras = new Bundle();
			extras.putString("pushMsg", "[" + org.json.JSONObject.quote(message(refNo, "到账通知" + refNo)) + "]");
			while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			}
			new HWNotifyReceiver().onEvent(RuntimeEnvironment.getApplication(), PushReceiver.Event.NOTIFICATION_OPENED, extras);
			pump();
			Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(),
					page.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
			assertEquals(page.getStringExtra("url"), true, page.getStringExtra("url").contains("bizRefNo=" + refNo));
		}
	}
}
