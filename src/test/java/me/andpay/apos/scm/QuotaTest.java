package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.apos.scm.activity.QuotaRateActivity;
import me.andpay.apos.scm.model.IncreaseAmountModel;
import me.andpay.apos.stub.server.StubMerchantStore;

/**
 * Quotas and rates as the server keeps them, and a quota raise asked for from there.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotaTest extends AposTestSupport {

	@Test
	public void quotaIsShownAndARaiseIsAskedFor() throws Exception {
		Party party = AposTestSupport.login("B8", "C9");
		QuotaRateActivity quota = ScmTestSupport.startByAction(ScmProvider.SCM_ACTIVITY_PARTY_LIMIT, QuotaRateActivity.class);
		assertEquals("5万/月", ((TextView) quota.findViewById(R.id.scm_business_all_tv)).getText().toString());
		assertEquals("0.6%", ((TextView) quota.findViewById(R.id.scm_quota_rate_credit_tv)).getText().toString());

		AposTestSupport.tap(quota, R.id.scm_raise_quota_btn);
		IncreaseAmountActivity increase = AposTestSupport.next(quota, IncreaseAmountActivity.class);
		ListView list = (ListView) increase.findViewById(R.id.scm_increase_amount_listview);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		int row = -1;
		for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
			if ("increase_ren_hang".equals(((IncreaseAmountModel) adapter.getWrappedAdapter().getItem(i)).getType())) {
				row = i;
			}
		}
		// the user scrolls the list to the row
		list.setSelection(row + list.getHeaderViewsCount());
		AposTestSupport.checkScreen(increase);
		View rowView = list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		AposTestSupport.tap(rowView.findViewById(R.id.item_increase));
		AposTestSupport.pump();

		assertEquals("I", StubMerchantStore.merchant(party).raiseQuotas.get("pcr_raise_quota").getResult());
	}
}
