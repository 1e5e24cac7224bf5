package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.dao.UserAccountBookDao;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.activity.AccountBookTemplateActivity;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.activity.SettingsFirstActivity;
import roboguice.RoboGuice;

/**
 * Account books and settings: a book is made from a template, and an expense category is added
 * in the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class SettingsTest extends AposTestSupport {

	@Test
	public void aBookIsMadeFromATemplateAndACategoryIsAdded() throws Exception {
		HomePageActivity main = KamTestSupport.login();
		// Started directly: the app has no working entry to the book templates (TopMenuViewController,
		// whose add item starts them, is never created).
		AccountBookTemplateActivity templates = AposTestSupport.start(AccountBookTemplateActivity.class, null);
		KamTestSupport.clickItem((ListView) templates.findViewById(R.id.kam_accountbook_template_list), "生意账本");
		AposTestSupport.pump();
		assertTrue(templates.isFinishing());
		List<UserAccountBook> books = RoboGuice.getInjector(templates.getApplication()).getInstance(UserAccountBookDao.class).query(null, 0L, -1L);
		assertEquals(2, books.size());

		KeepAccountsActivity home = KamTestSupport.openBooks(main);
		SettingsFirstActivity settings = KamTestSupport.menu(home, R.id.kam_popupwindow_setting, SettingsFirstActivity.class);
		tap(settings.findViewById(R.id.kam_category_expense_layout));
		CategoryListActivity categories = AposTestSupport.next(settings, CategoryListActivity.class);
		tap(categories.findViewById(R.id.titlebar_rightOperation_img));
		AddCategoryActivity add = AposTestSupport.next(categories, AddCategoryActivity.class);
		((EditText) add.findViewById(R.id.kam_add_autotext)).setText("水电费");
		tap(add.findViewById(R.id.kam_add_sure_btn));
		AposTestSupport.pump();
		assertTrue(add.isFinishing());

		AposTestSupport.resume(categories);
		assertTrue(KamTestSupport.listShows((ListView) categories.findViewById(R.id.kam_category_list), "水电费"));
	}
}
