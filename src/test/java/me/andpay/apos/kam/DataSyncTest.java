package me.andpay.apos.kam;

import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.ac.term.api.pfs.PerFinService;
import me.andpay.ac.term.api.pfs.QueryPerFinDataCond;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.service.CreateJournalEntryRequest;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.ti.util.StringUtil;
import roboguice.RoboGuice;

/**
 * The books are kept on the server too: an entry made on the phone is sent up when the
 * bookkeeping screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class DataSyncTest extends AposTestSupport {

	@Test
	public void anEntryIsSentToTheServer() throws Exception {
		Party party = KamTestSupport.login();
		CreateJournalEntryRequest entry = new CreateJournalEntryRequest();
		entry.setJournalAmt(new BigDecimal("8.00"));
		entry.setJournalType("B");
		entry.setJournalTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		entry.setAccountBookId("1");
		entry.setAccountName("现金");
		entry.setAccountTemplateName("现金");
		entry.setJournalCategory("收入类别,销售款");
		entry.setJournalOwner(party.getPartyId());
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(JournalEntryService.class).createJournalEntry(entry);
		AposTestSupport.pump();

		AposTestSupport.start(KeepAccountsActivity.class, null);
		QueryPerFinDataCond cond = new QueryPerFinDataCond();
		cond.setDataOwner(party.getPartyId());
		List<PerFinData> sent = AposTestSupport.service(PerFinService.class).queryData(cond, 0L, -1);
		boolean found = false;
		for (PerFinData data : sent) {
			found |= data.getFinancialData().contains("收入类别,销售款");
		}
		assertTrue(found);
	}
}
