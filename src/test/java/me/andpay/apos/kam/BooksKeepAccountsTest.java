package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.model.QueryUserAccountCond;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryJournalEntryCond;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.activity.GoodsEditActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.activity.PayeeActivity;
import me.andpay.apos.kam.activity.TimeActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import roboguice.RoboGuice;

/**
 * Keeping accounts: an expense is entered with its amount, category, account, payee and time, saved,
 * and then found in the list and on the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class BooksKeepAccountsTest extends AposTestSupport {

	@Test
	public void anExpenseIsEnteredAndSaved() throws Exception {
		HomePageActivity main = KamTestSupport.login();
		Party party = AposTestSupport.party(main);
		KeepAccountsActivity home = KamTestSupport.openBooks(main);
		tap(home.findViewById(R.id.kam_fragment_btn));
		AccountActivity add = AposTestSupport.next(home, AccountActivity.class);

		// the amount on the entry keyboard
		PopupWindow keyboard = org.robolectric.Shadows.shadowOf(add.getApplication()).getLatestPopupWindow();
		tap(keyboard.getContentView().findViewById(R.id.com_act_two_lay));
		tap(keyboard.getContentView().findViewById(R.id.com_act_five_lay));
		assertEquals("25.00", text(add, R.id.kam_rec_exp_money_tv));

		pick(add, R.id.kam_rec_exp_cate, CategoryListActivity.class, R.id.kam_category_list, "店面租金");
		pick(add, R.id.kam_rec_exp_act, UserAccountListActivity.class, R.id.list_view, "借记卡");
		pick(add, R.id.kam_rec_exp_mem, PayeeActivity.class, R.id.list_view, "无收款方");

		tap(add.findViewById(R.id.kam_rec_exp_time));
		TimeActivity time = AposTestSupport.next(add, TimeActivity.class);
		tap(time.findViewById(R.id.kam_rec_time_submit));
		KamTestSupport.returnResult(add, time);

		assertEquals("店面租金", text(add, R.id.kam_rec_exp_cate_tv));
		assertEquals("借记卡", text(add, R.id.kam_rec_exp_act_tv));
		assertEquals("无收款方(如供应商)", text(add, R.id.kam_rec_exp_mem_tv));

		tap(add.findViewById(R.id.kam_rec_exp_save_tv));
		AposTestSupport.pump();
		assertTrue(add.isFinishing());

		QueryJournalEntryCond cond = new QueryJournalEntryCond();
		List<JournalEntry> entries = RoboGuice.getInjector(add.getApplication()).getInstance(JournalEntryDao.class).query(cond, 0L, -1L);
		assertEquals(1, entries.size());
		JournalEntry entry = entries.get(0);
		assertEquals(party.getPartyId(), entry.getJournalOwner());
		assertEquals("支出类别,店面租金", entry.getJournalCategory());
		assertEquals(0, new BigDecimal("25.00").compareTo(entry.getJournalAmt()));
		assertEquals(0, new BigDecimal("-25.00").compareTo(entry.getCurrentBalance()));

		// edited from the list: the amount becomes 30 and the account follows
		AposTestSupport.resume(home);
		KamTestSupport.clickItem((ListView) home.findViewById(R.id.list_view), "店面租金");
		AccountActivity edit = AposTestSupport.next(home, AccountActivity.class);
		assertEquals("25.00", text(edit, R.id.kam_rec_exp_money_tv));
		tap(edit.findViewById(R.id.kam_rec_exp_money));
		keyboard = org.robolectric.Shadows.shadowOf(edit.getApplication()).getLatestPopupWindow();
		tap(keyboard.getContentView().findViewById(R.id.com_act_delete_lay));
		tap(keyboard.getContentView().findViewById(R.id.com_act_delete_lay));
		tap(keyboard.getContentView().findViewById(R.id.com_act_three_lay));
		tap(keyboard.getContentView().findViewById(R.id.com_act_zero_lay));
		tap(edit.findViewById(R.id.titlebar_rightOperation_img));
		AposTestSupport.pump();
		assertTrue(edit.isFinishing());
		entry = RoboGuice.getInjector(add.getApplication()).getInstance(JournalEntryDao.class).query(cond, 0L, -1L).get(0);
		assertEquals(0, new BigDecimal("30.00").compareTo(entry.getJournalAmt()));
		UserAccountDao accountDao = RoboGuice.getInjector(add.getApplication()).getInstance(UserAccountDao.class);
		QueryUserAccountCond debit = new QueryUserAccountCond();
		debit.setAccountName("借记卡");
		assertEquals(0, new BigDecimal("-30.00").compareTo(accountDao.query(debit, 0L, -1L).get(0).getAccountBalance()));
	}

	@Test
	public void anExpenseAfterOneWithGoodsTakesNoGoods() throws Exception {
		KeepAccountsActivity home = KamTestSupport.openBooks(KamTestSupport.login());
		GoodsActivity list = KamTestSupport.menu(home, R.id.kam_popupwindow_commodity, GoodsActivity.class);
		tap(list.findViewById(R.id.titlebar_rightOperation_img));
		GoodsEditActivity goods = AposTestSupport.next(list, GoodsEditActivity.class);
		tap(goods.findViewById(R.id.kam_goods_category_layout));
		CategoryListActivity categories = AposTestSupport.next(goods, CategoryListActivity.class);
		KamTestSupport.clickItem((ListView) categories.findViewById(R.id.kam_category_list), "默认类别");
		KamTestSupport.returnResult(goods, categories);
		KamTestSupport.saveGoods(goods, "酸奶", "12", "5.00");

		// an expense of 2 with 酸奶, saved with 再记一笔, then one of 3 without goods
		AposTestSupport.resume(home);
		tap(home.findViewById(R.id.kam_fragment_btn));
		AccountActivity add = AposTestSupport.next(home, AccountActivity.class);
		tap(org.robolectric.Shadows.shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.com_act_two_lay));
		tap(add.findViewById(R.id.kam_rec_exp_merch));
		GoodsActivity pick = AposTestSupport.next(add, GoodsActivity.class);
		KamTestSupport.clickItem((ListView) pick.findViewById(R.id.list_view), "酸奶");
		tap(pick.findViewById(R.id.kam_bottom_layout));
		KamTestSupport.returnResult(add, pick);
		assertTrue(text(add, R.id.kam_rec_exp_merch_tv).contains("酸奶"));
		tap(add.findViewById(R.id.kam_rec_exp_save_record_tv));
		AposTestSupport.pump();
		assertEquals("无商品", text(add, R.id.kam_rec_exp_merch_tv));
		tap(org.robolectric.Shadows.shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.com_act_three_lay));
		tap(add.findViewById(R.id.kam_rec_exp_save_tv));
		AposTestSupport.pump();
		assertTrue(add.isFinishing());

		QueryJournalEntryCond cond = new QueryJournalEntryCond();
		List<JournalEntry> entries = RoboGuice.getInjector(add.getApplication()).getInstance(JournalEntryDao.class).query(cond, 0L, -1L);
		assertEquals(2, entries.size());
		for (JournalEntry entry : entries) {
			boolean withGoods = entry.getGoods() != null && entry.getGoods().contains("酸奶");
			assertEquals(entry.getJournalAmt().compareTo(new BigDecimal("2")) == 0, withGoods);
		}
	}

	/**
	 * Taps the entry's row of the given id, picks the named item from the list of the screen it
	 * opens, and hands the pick back to the entry.
	 */
	private static void pick(AccountActivity add, int rowId, Class<? extends Activity> cls, int listId, String item)
			throws Exception {
		tap(add.findViewById(rowId));
		Activity list = AposTestSupport.next(add, cls);
		KamTestSupport.clickItem((ListView) list.findViewById(listId), item);
		KamTestSupport.returnResult(add, list);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
