package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.activity.AccountBookTemplateActivity;
import me.andpay.apos.kam.service.QueryUserAccountBookRequest;
import me.andpay.apos.kam.service.UserAccountBookService;

/**
 * Account books: a book is made from the template the merchant picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class AccountBookTest {

	@Test
	public void pickedTemplateMakesABook() throws Exception {
		KamTestSupport.login();
		AccountBookTemplateActivity activity = KamTestSupport.start(AccountBookTemplateActivity.class, null);
		assertEquals(1, activity.listView.getAdapter().getCount());

		UserAccountBookService bookService = KamTestSupport.inject(UserAccountBookService.class);
		int books = bookService.queryUserAccountBook(new QueryUserAccountBookRequest()).size();

		activity.listView.performItemClick(activity.listView.getChildAt(0), 0, 0);
		KamTestSupport.pump();

		List<UserAccountBook> after = bookService.queryUserAccountBook(new QueryUserAccountBookRequest());
		assertEquals(books + 1, after.size());
		assertEquals("生意账本", after.get(after.size() - 1).getAccountBookTemplateName());
		assertEquals("新增账本成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
