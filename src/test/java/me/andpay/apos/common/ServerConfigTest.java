package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.apos.cfc.common.cmview.CustomFlowCard;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.apos.stub.server.StubInfoFlowService;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * What the server configures for the merchant: the home page's entries, the 我 menu, the routes,
 * the settings pages and the messages, each tapped as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest extends AposTestSupport {

	@Test
	public void homeItemsOfThePrivilegesOpenTheirScreens() throws Exception {
		HomePageActivity home = loginThroughScreens("01", "A8", "A3", "A4", "A2");
		assertEquals(Arrays.asList("我的收款", "记账", "扫码买单", "实时到账", "转账", "信用卡还款"), homeTitles(home));
		assertEquals("TxnQueryMainActivity", name(tapHomeItem(home, "我的收款")));
		assertEquals("KeepAccountsActivity", name(tapHomeItem(home, "记账")));
		assertEquals("PayeeInfomationActivity", name(tapHomeItem(home, "转账")));
		assertEquals("CreditCardRepaymentActivity", name(tapHomeItem(home, "信用卡还款")));
		assertEquals("T0StlActivity", name(tapHomeItem(home, "实时到账")));
	}

	@Test
	public void moreHomeItemsOpenTheirScreens() throws Exception {
		// a merchant that settles to a valid card may take QR payments
		HomePageActivity home = loginWith(user -> {
			AccountInfo card = new AccountInfo();
			card.setAccountUsage("0");
			card.setValid(true);
			StubMerchantStore.merchant(user.parties.get(0)).settleInfo.setAccountInfos(new ArrayList<AccountInfo>(Arrays.asList(card)));
		}, "03", "", "C7", "", "D1", "", "C16", "", "L1", "", "C5", "");
		assertEquals(Arrays.asList("余额查询", "扫码买单", "申请实时到账", "申请办卡", "帮你还", "信用贷"), homeTitles(home));
		assertEquals("TxnAcitivty", name(tapHomeItem(home, "余额查询")));
		assertEquals("ApplyT0StlActivity", name(tapHomeItem(home, "申请实时到账")));
		assertEquals(webHost() + "creditCard/apply", loadedUrl(tapHomeItem(home, "申请办卡")));
		assertTrue(loadedUrl(tapHomeItem(home, "帮你还")).startsWith(webHost() + "dhc/"));
		tapHomeItem(home, "信用贷");
		assertTrue(home.fragmentType instanceof NewLoanFragment);
		// WeChat (C5) takes QR payments up to the server's limit: more is refused
		Activity scan = tapHomeItem(home, "扫码买单");
		assertEquals("GatewayMoneyActivity", name(scan));
		type(scan, R.id.tam_et_amount, "6000");
		AposTestSupport.tap(scan, R.id.btn_scan_code_next);
		pump();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("单笔上限5000元"));
	}

	@Test
	public void meRowsOfThePrivilegesOpenTheirScreens() throws Exception {
		// 06 (order purchase) carries its config as its value
		HomePageActivity home = loginWith("B16", "", "C4", "", "C10", "", "R1", "", "06", "{}", "01", "", "11", "");
		assertEquals(Arrays.asList("收款码", "费率额度", "设备报修", "收单明细", "账户安全", "帮助中心", "设置"), meRows(home));
		// the wallet and the coupons stand in the grid above the rows; the coupons are a page of the
		// server's term host
		assertEquals("PocketMoneyWalletMainActivity", name(tapMeGridItem(home, "零钱包")));
		assertEquals(webHost() + "term/couponentry", loadedUrl(tapMeGridItem(home, "优惠券")));
		assertEquals("PayCodeActivity", name(tapMeRow(home, "收款码")));
		assertEquals("DeviceListActivity", name(tapMeRow(home, "设备报修")));
		assertEquals("TxnQueryMainActivity", name(tapMeRow(home, "收单明细")));
		assertEquals("HelpCenterActivity", name(tapMeRow(home, "帮助中心")));
		assertEquals("ScmAposSetActivity", name(tapMeRow(home, "设置")));
		// the fees page the server names, and the account security page on the protocol host
		assertEquals(webHost() + "term/feeRate", loadedUrl(tapMeRow(home, "费率额度")));
		Activity security = tapMeRow(home, "账户安全");
		assertEquals("AccountSecurityActivity", name(security));
		assertTrue(loadedUrl(security) != null);
	}

	@Test
	public void aMerchantWithoutThePrivilegesGetsNeitherTheirItemsNorTheirRows() throws Exception {
		HomePageActivity home = loginThroughScreens("01");
		assertEquals(Arrays.asList("我的收款", "扫码买单"), homeTitles(home));
		assertEquals(Arrays.asList("费率额度", "账户安全", "帮助中心", "设置"), meRows(home));
	}

	@Test
	public void theProtocolsOpenOnTheProtocolHost() throws Exception {
		Activity phone = openApp();
		AposTestSupport.tap(phone, R.id.lam_user_phone_protocol_user);
		Activity protocol = follow(phone);
		assertEquals("CommonWebViewActivity", name(protocol));
		assertEquals(webHost() + "protocol/app/agreement-andpay-service.html", loadedUrl(protocol));
	}

	@Test
	public void messagesListTheMerchantsOwnMessages() throws Exception {
		// 消息 shows on home to a merchant with the wealth window (A5)
		HomePageActivity home = loginThroughScreens("01", "A5");
		StubInfoFlowService.addMessage(party(home), "到账通知", "您的一笔款项已到账", "app://urlrouter/tqm/txnQuery");
		// another merchant's message stays with that merchant
		StubInfoFlowService.addMessage(StubUserStore.addUser("13500000001", PASSWORD, null).parties.get(0), "别家通知", "不是你的", null);
		showTab(home, HomePageActivity.TAG_HOME);
		AposTestSupport.tap(home, R.id.tam_gateway_message_rl);
		Activity messages = follow(home);
		List<String> texts = texts(messages.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("到账通知"));
		assertTrue(texts.contains("您的一笔款项已到账"));
		assertFalse(texts.contains("别家通知"));
		// a tap on the message opens its link
		List<View> views = new ArrayList<View>();
		collect(messages.getWindow().getDecorView(), views);
		View card = views.stream().filter(v -> v instanceof TextView && "到账通知".contentEquals(((TextView) v).getText())).findFirst().get();
		while (!(card instanceof CustomFlowCard)) {
			card = (View) card.getParent();
		}
		AposTestSupport.tap(card);
		assertEquals("TxnQueryMainActivity", name(follow(messages)));
	}

	/**
	 * As loginThroughScreens, with the value of each privilege (name, value, name, value...), for
	 * privileges whose value is a config the app reads.
	 */
	private static HomePageActivity loginWith(String... privilegeValues) throws Exception {
		return loginWith(user -> { }, privilegeValues);
	}

	/** As loginWith, with the server's data of the new user set up before it logs in. */
	private static HomePageActivity loginWith(Consumer<StubUserStore.User> setup, String... privilegeValues) throws Exception {
		return loginThroughScreens(user -> {
			setup.accept(user);
			for (int i = 0; i < privilegeValues.length; i += 2) {
				user.parties.get(0).getPrivileges().put(privilegeValues[i],
						privilegeValues[i + 1].isEmpty() ? privilegeValues[i] : privilegeValues[i + 1]);
			}
		});
	}

	/** The server's web host, as the app's settings name it (pointed at the stand-in). */
	private static String webHost() {
		return PropertiesUtil.getStringValue("web_host_url");
	}

	/** The address the screen's web view last loaded. */
	private static String loadedUrl(Activity screen) {
		List<View> views = new ArrayList<View>();
		collect(screen.getWindow().getDecorView(), views);
		for (View view : views) {
			if (view instanceof WebView) {
				return shadowOf((WebView) view).getLastLoadedUrl();
			}
		}
		return null;
	}

	private static List<String> texts(View root) {
		List<View> views = new ArrayList<View>();
		collect(root, views);
		List<String> texts = new ArrayList<String>();
		for (View view : views) {
			if (view instanceof TextView && view.isShown()) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}

	private static void collect(View view, List<View> views) {
		views.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), views);
			}
		}
	}

	private static String name(Activity screen) {
		return screen.getClass().getSimpleName();
	}

	private static List<String> homeTitles(HomePageActivity home) throws Exception {
		showTab(home, HomePageActivity.TAG_HOME);
		List<String> titles = new ArrayList<String>();
		for (int gridId : new int[] { R.id.tam_gateway_grid, R.id.tam_gateway_bottom_grid }) {
			AbsListView grid = (AbsListView) home.findViewById(gridId);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View item = grid.getAdapter().getView(i, null, grid);
				for (int id : new int[] { R.id.item_text, R.id.tam_gateway_item_name }) {
					if (item.findViewById(id) instanceof TextView && ((TextView) item.findViewById(id)).length() > 0) {
						titles.add(((TextView) item.findViewById(id)).getText().toString());
					}
				}
			}
		}
		return titles;
	}

	private static List<String> meRows(HomePageActivity home) throws Exception {
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		AbsListView rows = (AbsListView) home.findViewById(R.id.scm_list_view);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object row = rows.getAdapter().getItem(i);
			if (row instanceof ScmMenuItem) {
				names.add(((ScmMenuItem) row).getName());
			}
		}
		return names;
	}
}
