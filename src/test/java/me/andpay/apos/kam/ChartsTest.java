package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.apos.kam.activity.CategoryChartActivity;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.apos.kam.service.CreateJournalEntryRequest;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.ti.util.StringUtil;

/**
 * Charts: this month's expenses are summed by category, each category once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class ChartsTest {

	private static void expense(String category, String amount) {
		CreateJournalEntryRequest request = new CreateJournalEntryRequest();
		request.setJournalOwner(KamTestSupport.PARTY_ID);
		request.setJournalAmt(new BigDecimal(amount));
		request.setJournalTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		request.setJournalType("A");
		request.setAccountBookId("1");
		request.setAccountBookTemplateName("生意账本");
		request.setAccountName("现金");
		request.setAccountTemplateName("现金");
		request.setJournalCategory("支出类别," + category);
		KamTestSupport.inject(JournalEntryService.class).createJournalEntry(request);
	}

	@Test
	public void expensesAreSummedByCategory() throws Exception {
		KamTestSupport.login();
		expense("进货采购", "100.00");
		expense("进货采购", "20.50");
		expense("店面租金", "300.00");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryChartActivity.class);
		intent.putExtra("CHART_KEY", "1");
		CategoryChartActivity chart = KamTestSupport.start(CategoryChartActivity.class, intent);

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
	}
}
