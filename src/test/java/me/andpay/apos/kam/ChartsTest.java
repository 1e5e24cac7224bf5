package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.kam.activity.CategoryChartActivity;
import me.andpay.apos.kam.activity.FilterJournaEntryActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.apos.kam.service.CreateJournalEntryRequest;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.ti.util.StringUtil;
import roboguice.RoboGuice;

/**
 * Charts: this month's expenses are summed by category, each category once, and a category's
 * entries are filtered out for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class ChartsTest extends AposTestSupport {

	private static void expense(String owner, String category, String amount) {
		CreateJournalEntryRequest request = new CreateJournalEntryRequest();
		request.setJournalOwner(owner);
		request.setJournalAmt(new BigDecimal(amount));
		request.setJournalTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		request.setJournalType("A");
		request.setAccountBookId("1");
		request.setAccountBookTemplateName("生意账本");
		request.setAccountName("现金");
		request.setAccountTemplateName("现金");
		request.setJournalCategory("支出类别," + category);
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(JournalEntryService.class).createJournalEntry(request);
	}

	@Test
	public void expensesAreSummedByCategory() throws Exception {
		HomePageActivity home = KamTestSupport.login();
		String owner = AposTestSupport.party(home).getPartyId();
		expense(owner, "进货采购", "100.00");
		expense(owner, "进货采购", "20.50");
		expense(owner, "店面租金", "300.00");

		KeepAccountsActivity books = KamTestSupport.openBooks(home);
		CategoryChartActivity chart = KamTestSupport.menu(books, R.id.kam_popupwindow_report_form, CategoryChartActivity.class);

		assertEquals(2, chart.adapter.getCount());
		BigDecimal purchase = null;
		for (int i = 0; i < chart.adapter.getCount(); i++) {
			CategoryChartData data = (CategoryChartData) chart.adapter.getItem(i);
			if (data.getJournalCategory().endsWith("进货采购")) {
				purchase = data.getCateAmt();
			}
		}
		assertEquals(0, new BigDecimal("120.50").compareTo(purchase));
		assertEquals(0, new BigDecimal("420.50").compareTo(chart.sum));

		// a category's entries are listed by themselves
		KamTestSupport.clickItem(chart.contentListView, "店面租金");
		FilterJournaEntryActivity entries = AposTestSupport.next(chart, FilterJournaEntryActivity.class);
		ListView list = (ListView) entries.findViewById(R.id.list_view);
		assertTrue(KamTestSupport.listShows(list, "店面租金"));
		assertFalse(KamTestSupport.listShows(list, "进货采购"));
	}
}
