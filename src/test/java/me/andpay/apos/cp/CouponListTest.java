package me.andpay.apos.cp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.cp.activity.CouponDetailActivity;
import me.andpay.apos.cp.activity.CouponHistoryListActivity;
import me.andpay.apos.cp.activity.CouponListActivity;
import me.andpay.apos.stub.server.StubCouponWalletService;
import me.andpay.apos.tam.TamTestSupport;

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

	@Test
	public void listDetailAndHistory() throws Exception {
		Party party = AposTestSupport.login();
		((PartyInfo) AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).getAttribute("party")).setApplyStatus("1");
		StubCouponWalletService.issue(party.getPartyId(), coupon("c1", "免手续费券", "0"));
		StubCouponWalletService.issue(party.getPartyId(), coupon("c2", "已用券", "2"));

		CouponListActivity list = AposTestSupport.start(CouponListActivity.class, null);
		ListView listView = (ListView) list.findViewById(R.id.list_view);
		assertEquals(1, TamTestSupport.rows(listView));
		assertEquals("免手续费券", ((CouponInfo) listView.getAdapter().getItem(0)).getCouponName());

		listView.performItemClick(null, 0, 0);
		CouponDetailActivity detail = AposTestSupport.next(list, CouponDetailActivity.class);
		assertEquals("200", ((TextView) detail.findViewById(R.id.face_value_tv)).getText().toString());

		list.findViewById(R.id.titlebar_rightOperation_tv).performClick();
		CouponHistoryListActivity history = AposTestSupport.next(list, CouponHistoryListActivity.class);
		ListView used = (ListView) history.findViewById(R.id.list_view);
		assertEquals(1, TamTestSupport.rows(used));
		assertEquals("已用券", ((CouponInfo) used.getAdapter().getItem(0)).getCouponName());
	}
}
