package me.andpay.mobile.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sharesdk.framework.ShareSDK;
import me.andpay.apos.wxapi.WXEntryActivity;

/**
 * Sharing to WeChat: without WeChat the user is told so; with it the share goes to WeChat, and
 * WeChat's answer, coming back through the app's WXEntryActivity, reports success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WechatShareTest {

	@Test
	public void shareToWechatFriends() {
		Application app = RuntimeEnvironment.getApplication();
		ShareSDK.initSDK(app);
		RecordingListener listener = new RecordingListener();
		ShareModel<?> model = new ShareModel();
		model.setShareType("Wechat");
		model.setTitle("邀请");
		model.setContent("一起来收款");
		model.setShortUrl("https://example.com/s/abc");

		new ShareExecute(listener).share(model);
		assertEquals("Wechat:未安装微信", listener.events.get(0));

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		new ShareExecute(listener).share(model);
		Intent toWechat = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
		assertEquals("https://example.com/s/abc", toWechat.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals(SendMessageToWX.Req.WXSceneSession, toWechat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		entry.onResp(resp);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ok:Wechat", listener.events.get(1));
		assertTrue(entry.isFinishing());
	}

	static class RecordingListener implements ShareListener {
		final List<String> events = new ArrayList<String>();

		public void onShareSuccess(String type) {
			events.add("ok:" + type);
		}

		public void onShareFailed(String type, String errorMessage) {
			events.add(type + ":" + errorMessage);
		}

		public void onShareCancel(String type) {
			events.add("cancel:" + type);
		}
	}
}
