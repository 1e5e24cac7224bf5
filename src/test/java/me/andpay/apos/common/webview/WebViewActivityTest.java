package me.andpay.apos.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.lang.reflect.Proxy;

import me.andpay.ac.term.api.info.TimeService;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.webview.AndroidNativeJavaScriptInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web page of the server opened by route: the session is renewed on the server stand-in before
 * the page loads, and a bridge call of the page is answered through
 * aps_webviewJsBridge.nativeCallBack; an outside page gets neither the session nor the bridge. A
 * link of the page to another app opens that app with the whole link, its fragment too.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.register(TimeService.class, (TimeService) Proxy.newProxyInstance(TimeService.class.getClassLoader(),
				new Class[] { TimeService.class }, (proxy, method, args) -> System.currentTimeMillis()));
		StubServer.pointAppAt(StubServer.start(0));
	}

	@Test
	public void routedPageLoadsAndAnswersBridgeCall() throws Exception {
		FirstPageActivity.CRASH_TAG = "test";
		String url = PropertiesUtil.getStringValue("web_host_url") + "help";
		PageRouterModuleManager.openWithRoute(RuntimeEnvironment.getApplication(), url, null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(me.andpay.apos.R.id.web_view);
		ShadowWebView shadowWebView = shadowOf(webView);
		for (int i = 0; i < 100 && !url.equals(shadowWebView.getLastLoadedUrl()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(url, shadowWebView.getLastLoadedUrl());

		AndroidNativeJavaScriptInterface invoker = (AndroidNativeJavaScriptInterface) shadowWebView
				.getJavascriptInterface("AndroidInvoker");
		invoker.invokeNative("7", "{\"action\":\"saveLocalData\",\"para\":[{\"type\":\"0\",\"key\":\"k\",\"val\":\"v\"}]}");
		invoker.invokeNative("8", "{\"action\":\"getLocalData\",\"para\":[{\"type\":\"0\",\"key\":\"k\"}]}");
		shadowOf(Looper.getMainLooper()).idle();
		String answer = shadowWebView.getLastLoadedUrl();
		assertTrue(answer, answer.startsWith("javascript:aps_webviewJsBridge.nativeCallBack(8,"));
		assertTrue(answer, answer.contains("\"val\":\"v\""));
	}

	@Test
	public void outsidePageGetsNeitherSessionNorBridge() throws Exception {
		FirstPageActivity.CRASH_TAG = "test";
		String url = "https://news.example/today";
		PageRouterModuleManager.openWithRoute(RuntimeEnvironment.getApplication(), url, null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		ShadowWebView shadowWebView = shadowOf((WebView) activity.findViewById(me.andpay.apos.R.id.web_view));
		for (int i = 0; i < 100 && !url.equals(shadowWebView.getLastLoadedUrl()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(url, shadowWebView.getLastLoadedUrl());
		String cookies = CookieManager.getInstance().getCookie("news.example");
		assertTrue(cookies, cookies == null || !cookies.contains("ti-lnk.session"));
		((AndroidNativeJavaScriptInterface) shadowWebView.getJavascriptInterface("AndroidInvoker"))
				.invokeNative("8", "{\"action\":\"getLocalData\",\"para\":[{\"type\":\"0\",\"key\":\"k\"}]}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url, shadowWebView.getLastLoadedUrl());
	}

	@Test
	public void appLinkOpensTheAppWithItsFragment() throws Exception {
		FirstPageActivity.CRASH_TAG = "test";
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.SchemeEntryActivity");
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.addActivityIfNotPresent(wechat);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("weixin");
		packageManager.addIntentFilterForActivity(wechat, filter);
		PageRouterModuleManager.openWithRoute(RuntimeEnvironment.getApplication(), "https://h5.example/help", null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(me.andpay.apos.R.id.web_view);

		String link = "weixin://dl/business/?t=abc&unInstalledPrompt=" + Uri.encode("请先安装微信") + "#wechat_redirect";
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("weixin://dl/business/?t=abc#wechat_redirect", opened.getDataString());
	}
}
