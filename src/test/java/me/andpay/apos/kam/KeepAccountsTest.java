package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.fragment.AccountExpendFragment;
import me.andpay.apos.kam.service.JournalEntryService;

/**
 * Keeping accounts: an expense entered with its amount is kept under the first expense category
 * the page offers and the account picked from the account list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class KeepAccountsTest {

	@Test
	public void expenseIsKeptWithCategoryAndAccount() throws Exception {
		KamTestSupport.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
		intent.putExtra("PURPOSE_KEY", "PURPOSE_ADD");
		AccountActivity activity = KamTestSupport.start(AccountActivity.class, intent);
		AccountExpendFragment expend = null;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof AccountExpendFragment) {
				expend = (AccountExpendFragment) fragment;
			}
		}
		assertEquals("进货采购", expend.exp_cate_tv.getText().toString());
		expend.exp_money_tv.setText("88.50");

		expend.getView().findViewById(R.id.kam_rec_exp_act).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		UserAccountListActivity accounts = KamTestSupport.start(UserAccountListActivity.class, pick);
		accounts.listview.performItemClick(null, 0, 0);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
		assertEquals("现金", expend.exp_act_tv.getText().toString());
		activity.findViewById(R.id.titlebar_rightOperation_img).performClick();
		KamTestSupport.pump();

		QueryJournalEntryCondForm form = new QueryJournalEntryCondForm();
		form.setJournalOwner(KamTestSupport.PARTY_ID);
		List<JournalEntry> entries = KamTestSupport.inject(JournalEntryService.class).queryJournalEntrys(form);
		assertEquals(1, entries.size());
		assertEquals(new BigDecimal("88.50"), entries.get(0).getJournalAmt());
		assertEquals("支出类别,进货采购", entries.get(0).getJournalCategory());
		assertEquals("现金", entries.get(0).getAccountName());
		assertTrue(activity.isFinishing());
	}
}
