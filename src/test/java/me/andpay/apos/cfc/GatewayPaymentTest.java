package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.cfc.CFCPartyInfoAccessToken;
import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.af.consts.CFCMenuBtnTypes;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.GatewayPayCommitActivity;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubCFCAppService;
import me.andpay.apos.stub.server.StubCFCTokenService;
import me.andpay.apos.stub.server.StubInfoFlowService;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * An order an instrument app's page hands in becomes a charge, and the payment flow opens on it.
 * The merchant follows an app whose menu button opens its page (a page of the server's web host);
 * from 消息 the app's card opens its messages and the button the page's screen. The test stands in
 * for the page's JavaScript, which calls the screen's plugin with the order (Robolectric's web view
 * runs no page). A button that opens its page by token hands the page the token the server issued
 * to the merchant for the app. A link of the page to another of its site's pages opens in the
 * screen; a link to another site opens in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayPaymentTest extends AposTestSupport {

	@Test
	public void pageOrderOpensThePaymentConfirmation() throws Exception {
		String page = PropertiesUtil.getStringValue("web_host_url") + "cfc/app3/purchase";
		CfcTestSupport.menuApp("app3", "示例理财", "申购", page);
		HomePageActivity home = loginThroughScreens(
				user -> StubCFCAppService.follow(user.parties.get(0).getPartyId(), "app3"), "01", "A5");
		StubInfoFlowService.addMessage(party(home), "示例理财", "新品上架", "app://urlrouter/cfc/messageList?appId=app3");
		WebActivity web = (WebActivity) CfcTestSupport.openMenuButton(home);
		assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());

		GatewayOrderCharge order = new GatewayOrderCharge();
		order.setOrderAmount(new BigDecimal("88.00"));
		order.setOrderDesc("示例理财申购");
		order.setPayeePartyName("示例理财");
		web.createOrderCharge("order1", JacksonSerializer.newPrettySerializer().serializeAsString(order));
		AposTestSupport.pump();

		GatewayPayCommitActivity commit = AposTestSupport.next(web, GatewayPayCommitActivity.class);
		assertEquals("示例理财申购",
				((TextView) commit.findViewById(R.id.credit_card_insturment_name_text)).getText().toString());
	}

	@Test
	public void pageLinkToAnotherSiteOpensInTheBrowser() throws Exception {
		String page = PropertiesUtil.getStringValue("web_host_url") + "cfc/app6/purchase";
		CfcTestSupport.menuApp("app6", "示例理财", "申购", page);
		HomePageActivity home = loginThroughScreens(
				user -> StubCFCAppService.follow(user.parties.get(0).getPartyId(), "app6"), "01", "A5");
		StubInfoFlowService.addMessage(party(home), "示例理财", "新品上架", "app://urlrouter/cfc/messageList?appId=app6");
		WebActivity web = (WebActivity) CfcTestSupport.openMenuButton(home);
		WebViewClient client = shadowOf(web.webView).getWebViewClient();

		String own = PropertiesUtil.getStringValue("web_host_url") + "cfc/app6/rules";
		client.shouldOverrideUrlLoading(web.webView, own);
		assertEquals(own, shadowOf(web.webView).getLastLoadedUrl());

		String other = "https://news.example/today";
		client.shouldOverrideUrlLoading(web.webView, other);
		assertEquals(own, shadowOf(web.webView).getLastLoadedUrl());
		Intent browser = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(other, browser.getDataString());
	}

	@Test
	public void tokenButtonOpensThePageWithTheIssuedToken() throws Exception {
		String page = PropertiesUtil.getStringValue("web_host_url") + "cfc/app4/account";
		CfcTestSupport.menuApp("app4", "示例基金", "我的账户", page).getCfcMenu().getBtns().get(0)
				.setType(CFCMenuBtnTypes.OPEN_WINDOW_BY_TOKEN);
		HomePageActivity home = loginThroughScreens(
				user -> StubCFCAppService.follow(user.parties.get(0).getPartyId(), "app4"), "01", "A5");
		StubInfoFlowService.addMessage(party(home), "示例基金", "账户已开通", "app://urlrouter/cfc/messageList?appId=app4");
		WebActivity web = (WebActivity) CfcTestSupport.openMenuButton(home);

		CFCPartyInfoAccessToken token = StubCFCTokenService.issued(party(home).getPartyId(), "app4");
		assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
		Map<String, String> headers = shadowOf(web.webView).getLastAdditionalHttpHeaders();
		assertEquals(URLEncoder.encode(token.getAppAccessToken(), "utf-8"), headers.get("Apos-Token"));
		assertEquals("app4", headers.get("Apos-AppId"));
		assertEquals(token.getOpenId(), headers.get("Apos-OpenId"));
	}
}
