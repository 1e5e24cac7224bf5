package me.andpay.apos.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.apos.wxapi.WXEntryActivity;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.webview.AndroidNativeJavaScriptInterface;

/**
 * A web page shares a picture to WeChat moments: the picture goes to WeChat as an image for the
 * timeline, and WeChat's answer reaches the page. The server's page is opened by its route and the
 * share is the page's own plugin call; WeChat's answer comes from outside, to the WXEntryActivity
 * that WeChat starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureShareTest extends AposTestSupport {

	@Test
	public void pictureGoesToMomentsAndThePageIsTold() throws Exception {
		AposTestSupport.login();
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
		String url = PropertiesUtil.getStringValue("web_host_url") + "invite";
		PageRouterModuleManager.openWithRoute(RuntimeEnvironment.getApplication(), url, null);
		WebViewActivity page = AposTestSupport.start(WebViewActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ShadowWebView web = shadowOf((WebView) page.findViewById(me.andpay.apos.R.id.web_view));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		((AndroidNativeJavaScriptInterface) web.getJavascriptInterface("AndroidInvoker")).invokeNative("9",
				"{\"action\":\"share\",\"para\":[{\"platform\":\"WechatMoments\",\"imageUrl\":\""
						+ Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
						+ "\",\"extAttrs\":{\"mediaType\":\"onlyImage\"}}]}");
		AposTestSupport.pump();

		Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (toWechat != null && (toWechat.getComponent() == null
				|| !"com.tencent.mm".equals(toWechat.getComponent().getPackageName()))) {
			toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, toWechat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertTrue(new File(toWechat.getStringExtra("_wximageobject_imagePath")).length() > 0);

		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
		AposTestSupport.pump();
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:aps_webviewJsBridge.nativeCallBack(9,"));
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"result\":true"));
	}
}
