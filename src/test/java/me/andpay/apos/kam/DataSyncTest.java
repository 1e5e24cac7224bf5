package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.ac.term.api.pfs.PerFinService;
import me.andpay.ac.term.api.pfs.QueryPerFinDataCond;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.activity.AccountTemplateListActivity;
import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.activity.GoodsEditActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JSON;
import roboguice.RoboGuice;

/**
 * The books are kept on the server too: what is entered on the phone stays there until the next
 * sync, which sends it up; later syncs send what changed since the one before. What another phone
 * of the merchant kept comes down as it was last saved, and so do goods that an edited entry
 * changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class DataSyncTest extends AposTestSupport {

	@Test
	public void entriesAndAnAccountKeptOnThePhoneReachTheServerAtTheNextSync() throws Exception {
		HomePageActivity home = loginThroughScreens("A8");
		Party party = party(home);
		// another phone of the merchant kept an expense of 36.50 and then corrected it to 40.00
		pushFromAnotherPhone(party, "C", "36.50");
		pushFromAnotherPhone(party, "U", "40.00");
		KeepAccountsActivity books = (KeepAccountsActivity) tapHomeItem(home, "记账");
		assertEquals("40.00", textOnScreen(onScreen(books.findViewById(R.id.list_view)), R.id.kam_journal_entry_item_amount_tv));
		int before = sent(party).size();

		expense(books, "店面租金");
		expense(books, "进货采购");
		tap(books.findViewById(R.id.kam_fragment_title_right_img));
		PopupWindow menu = Shadows.shadowOf(books.getApplication()).getLatestPopupWindow();
		tap(menu.getContentView().findViewById(R.id.kam_popupwindow_account));
		UserAccountListActivity accounts = next(books, UserAccountListActivity.class);
		tap(accounts.findViewById(R.id.titlebar_rightOperation_img));
		AccountTemplateListActivity templates = next(accounts, AccountTemplateListActivity.class);
		KamTestSupport.clickItem((ListView) templates.findViewById(R.id.list_view), "现金");
		AddUserCashAccountActivity cash = next(templates, AddUserCashAccountActivity.class);
		((EditText) cash.findViewById(R.id.kam_account_autotext)).setText("零钱");
		tap(cash.findViewById(R.id.kam_add_sure_btn));
		pump();
		// nothing is sent while the books screen is not shown
		assertEquals(before, sent(party).size());

		tap(books.findViewById(R.id.kam_fragment_title_left_img));
		pump();
		String all = sent(party).toString();
		for (PerFinData data : sent(party)) {
			all += data.getFinancialData();
		}
		assertTrue(all.contains("店面租金"));
		assertTrue(all.contains("进货采购"));
		assertTrue(all.contains("零钱"));
	}

	@Test
	public void goodsOfAnEditedEntryKeepTheirStockAndPictureThroughTheSyncs() throws Exception {
		HomePageActivity home = loginThroughScreens("A8");
		Party party = party(home);
		KeepAccountsActivity books = (KeepAccountsActivity) tapHomeItem(home, "记账");
		// goods 酸奶 with a picture from the album and a stock of 12
		GoodsActivity list = KamTestSupport.menu(books, R.id.kam_popupwindow_commodity, GoodsActivity.class);
		tap(list.findViewById(R.id.titlebar_rightOperation_img));
		GoodsEditActivity goods = next(list, GoodsEditActivity.class);
		KamTestSupport.pickPicture(goods, "yogurt.jpg");
		tap(goods.findViewById(R.id.kam_goods_category_layout));
		CategoryListActivity categories = next(goods, CategoryListActivity.class);
		KamTestSupport.clickItem((ListView) categories.findViewById(R.id.kam_category_list), "默认类别");
		KamTestSupport.returnResult(goods, categories);
		KamTestSupport.saveGoods(goods, "酸奶", "12", "5.00");

		// an expense of 酸奶 x1 brings the stock to 13; the books, shown again, sync and upload the
		// picture
		resume(books);
		tap(books.findViewById(R.id.kam_fragment_btn));
		AccountActivity add = next(books, AccountActivity.class);
		tap(Shadows.shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.com_act_two_lay));
		tap(add.findViewById(R.id.kam_rec_exp_merch));
		GoodsActivity pick = next(add, GoodsActivity.class);
		KamTestSupport.clickItem((ListView) pick.findViewById(R.id.list_view), "酸奶");
		tap(pick.findViewById(R.id.kam_bottom_layout));
		KamTestSupport.returnResult(add, pick);
		tap(add.findViewById(R.id.kam_rec_exp_save_tv));
		pump();
		resume(books);
		GoodsInvertory kept = goods(books);
		assertEquals(Integer.valueOf(13), kept.getInvertory());
		assertTrue(kept.getGoodsIcon().startsWith("uuid_"));

		// the expense's amount is edited; the books, shown again, sync
		KamTestSupport.clickItem((ListView) books.findViewById(R.id.list_view), "进货采购");
		AccountActivity edit = next(books, AccountActivity.class);
		tap(edit.findViewById(R.id.kam_rec_exp_money));
		tap(Shadows.shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.com_act_three_lay));
		tap(edit.findViewById(R.id.titlebar_rightOperation_img));
		pump();
		assertTrue(edit.isFinishing());
		resume(books);
		assertEquals(Integer.valueOf(13), goods(books).getInvertory());
		assertEquals(kept.getGoodsIcon(), goods(books).getGoodsIcon());
		// what another phone of the merchant gets from the server
		GoodsInvertory other = null;
		for (PerFinData data : sent(party)) {
			if ("GoodsInvertory".equals(data.getDataType())) {
				other = JSON.getDefault().parseToObject(data.getFinancialData(), GoodsInvertory.class);
			}
		}
		assertEquals(Integer.valueOf(13), other.getInvertory());
		assertEquals(kept.getGoodsIcon(), other.getGoodsIcon());
	}

	private static GoodsInvertory goods(Activity screen) {
		return RoboGuice.getInjector(screen.getApplication()).getInstance(GoodsService.class)
				.queryGoodsInvertorys(new QueryGoodsRequest()).get(0);
	}

	private static void expense(KeepAccountsActivity books, String category) throws Exception {
		tap(books.findViewById(R.id.kam_fragment_btn));
		AccountActivity add = next(books, AccountActivity.class);
		PopupWindow keyboard = Shadows.shadowOf(add.getApplication()).getLatestPopupWindow();
		tap(keyboard.getContentView().findViewById(R.id.com_act_two_lay));
		tap(add.findViewById(R.id.kam_rec_exp_cate));
		CategoryListActivity categories = next(add, CategoryListActivity.class);
		KamTestSupport.clickItem((ListView) categories.findViewById(R.id.kam_category_list), category);
		KamTestSupport.returnResult(add, categories);
		tap(add.findViewById(R.id.kam_rec_exp_save_tv));
		pump();
		assertTrue(add.isFinishing());
	}

	private static void pushFromAnotherPhone(Party party, String status, String amount) {
		JournalEntry entry = new JournalEntry();
		entry.setJournalId("other-phone-entry");
		entry.setJournalAmt(new BigDecimal(amount));
		entry.setJournalType("A");
		entry.setJournalCategory("支出类别,办公费用");
		entry.setJournalTime(DateUtil.format("yyyyMMddHHmmss", new Date()));
		entry.setAccountBookId("1");
		entry.setAccountBookTemplateName("生意账本");
		entry.setJournalOwner(party.getPartyId());
		PerFinData data = new PerFinData();
		data.setDataType("JournalEntry");
		data.setStatus(status);
		data.setUpdateTime(new Date());
		data.setFinancialData(JSON.getDefault().toJSONString(entry));
		service(PerFinService.class).syncDataBatch(Collections.singletonList(data));
	}

	private static List<PerFinData> sent(Party party) {
		QueryPerFinDataCond cond = new QueryPerFinDataCond();
		cond.setDataOwner(party.getPartyId());
		return service(PerFinService.class).queryData(cond, 0L, -1);
	}
}
