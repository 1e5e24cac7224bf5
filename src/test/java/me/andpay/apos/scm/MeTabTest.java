package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.apos.scm.activity.AccountSecurityActivity;
import me.andpay.apos.scm.activity.DeviceListActivity;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.apos.scm.activity.ScmAposSetActivity;
import me.andpay.apos.scm.model.ScmMenuItem;

/**
 * The 我 tab: the merchant and the rows the server configures for it, each opening its screen;
 * the status of a merchant under review or asked for evidence.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends AposTestSupport {

	@Test
	public void rowsAndMerchantShowAndEachRowOpens() throws Exception {
		HomePageActivity home = loginThroughScreens("01", "R1");
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		assertEquals(party(home).getPartyName(), ((TextView) home.findViewById(R.id.scm_merchant_name_txt)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.scm_me_detail_status_tv).getVisibility());
		ListView rows = (ListView) home.findViewById(R.id.scm_list_view);
		assertTrue(rows.getLayoutParams().height > 0);

		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object row = rows.getAdapter().getItem(i);
			if (row instanceof ScmMenuItem) {
				names.add(((ScmMenuItem) row).getName());
			}
		}
		// 零钱包, 收款码 and 收单明细 need privileges this merchant has not
		assertEquals(Arrays.asList("费率额度", "设备报修", "账户安全", "帮助中心", "设置"), names);

		assertTrue(tapMeRow(home, "费率额度") instanceof WebViewActivity);
		Activity devices = tapMeRow(home, "设备报修");
		assertTrue(devices instanceof DeviceListActivity);
		// no device yet: the hint and the way to buy one
		assertEquals(View.VISIBLE, devices.findViewById(R.id.scm_device_list_without_device).getVisibility());
		assertEquals("去购买设备", ((TextView) devices.findViewById(R.id.buy_device_tv)).getText().toString());
		Activity security = tapMeRow(home, "账户安全");
		assertTrue(security instanceof AccountSecurityActivity);
		// the network-error hint stays hidden while the page shows
		assertFalse(security.findViewById(R.id.com_net_error_enum_tv1).isShown());
		assertTrue(tapMeRow(home, "帮助中心") instanceof HelpCenterActivity);
		assertTrue(tapMeRow(home, "设置") instanceof ScmAposSetActivity);
	}

	@Test
	public void merchantUnderReviewOrAskedForEvidenceShowsItsStatus() throws Exception {
		HomePageActivity home = loginThroughScreens("01");
		party(home).setApplyStatus("0");
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		TextView status = (TextView) home.findViewById(R.id.scm_me_detail_status_tv);
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals("资料审核中", status.getText().toString());
		assertTrue(((ListView) home.findViewById(R.id.scm_list_view)).getAdapter().getCount() > 0);

		// asked for evidence: the tab shows it when the user comes back to it
		party(home).setApplyStatus("3");
		resume(home);
		assertEquals("待补件", status.getText().toString());

		// approved: no badge
		party(home).setApplyStatus("1");
		resume(home);
		assertEquals(View.GONE, status.getVisibility());
	}
}
