package me.andpay.apos.cp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.cp.activity.CouponDetailActivity;
import me.andpay.apos.cp.activity.CouponHistoryListActivity;
import me.andpay.apos.cp.activity.CouponListActivity;
import me.andpay.apos.stub.server.StubCouponWalletService;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.webview.AndroidNativeJavaScriptInterface;

/**
 * Coupons: the list shows the merchant's usable coupons (statuses 0 and 1), a tap opens the
 * coupon's detail, and the history shows the used ones.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest extends AposTestSupport {

	private static FullCouponInfo coupon(String code, String name, String status) {
		FullCouponInfo coupon = new FullCouponInfo();
		coupon.setCode(code);
		coupon.setCouponName(name);
		coupon.setCouponType("0");
		coupon.setFaceValue("200");
		coupon.setStatus(status);
		coupon.setFromTime(new Date());
		coupon.setExpirationTime(new Date(System.currentTimeMillis() + 86400000L));
		return coupon;
	}

	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void listDetailAndHistory() throws Exception {
		// a real-name certified merchant (the stand-in's default) with the coupon privilege C4
		HomePageActivity home = AposTestSupport.loginThroughScreens(user -> {
			Party party = user.parties.get(0);
			StubCouponWalletService.issue(party.getPartyId(), coupon("c1", "免手续费券", "0"));
			StubCouponWalletService.issue(party.getPartyId(), coupon("c2", "已用券", "2"));
		}, "C4");

		// 我's 优惠券 opens the server's coupon page; the page's script (the server's, not run here)
		// opens the app's list through the bridge by the list's route, as a web page's plugin call
		Activity page = tapMeGridItem(home, "优惠券");
		((AndroidNativeJavaScriptInterface) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("AndroidInvoker"))
				.invokeNative("1", "{\"action\":\"nativeRoute\",\"para\":[{\"route\":\"app://urlrouter/coupon/list\"}]}");
		CouponListActivity list = (CouponListActivity) AposTestSupport.follow(page);
		ListView listView = (ListView) list.findViewById(R.id.list_view);
		assertEquals(1, TamTestSupport.rows(listView));
		assertEquals("免手续费券", ((CouponInfo) listView.getAdapter().getItem(0)).getCouponName());

		listView.performItemClick(null, 0, 0);
		CouponDetailActivity detail = AposTestSupport.next(list, CouponDetailActivity.class);
		assertEquals("200", ((TextView) detail.findViewById(R.id.face_value_tv)).getText().toString());

		tap(list.findViewById(R.id.titlebar_rightOperation_tv));
		CouponHistoryListActivity history = AposTestSupport.next(list, CouponHistoryListActivity.class);
		ListView used = (ListView) history.findViewById(R.id.list_view);
		assertEquals(1, TamTestSupport.rows(used));
		assertEquals("已用券", ((CouponInfo) used.getAdapter().getItem(0)).getCouponName());
	}
}
