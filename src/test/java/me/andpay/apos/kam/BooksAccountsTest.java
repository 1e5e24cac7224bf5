package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.AccountTemplateListActivity;
import me.andpay.apos.kam.activity.AddNetAccountActivity;
import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.apos.kam.activity.UserNetAccountListActivity;
import me.andpay.apos.kam.activity.HiddenUserAccountListActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.activity.UserAccountDetailActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.stub.server.StubServer;

/**
 * Accounts: a cash and a net account are added from the account list, the cash account's detail
 * opens, and it is hidden and shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class BooksAccountsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		BooksTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void accountsAreAddedOpenedHiddenAndShown() throws Exception {
		BooksTestSupport.login();
		KeepAccountsActivity home = BooksTestSupport.start(KeepAccountsActivity.class, null);
		home.findViewById(R.id.kam_fragment_title_right_img).performClick();
		PopupWindow menu = shadowOf(home.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.kam_popupwindow_account).performClick();
		UserAccountListActivity accounts = BooksTestSupport.next(home, UserAccountListActivity.class);

		accounts.findViewById(R.id.titlebar_rightOperation_img).performClick();
		AccountTemplateListActivity templates = BooksTestSupport.next(accounts, AccountTemplateListActivity.class);
		BooksTestSupport.clickItem((ListView) templates.findViewById(R.id.list_view), "现金");
		AddUserCashAccountActivity cash = BooksTestSupport.next(templates, AddUserCashAccountActivity.class);
		((EditText) cash.findViewById(R.id.kam_account_autotext)).setText("零钱");
		cash.findViewById(R.id.kam_add_sure_btn).performClick();
		BooksTestSupport.pump();
		assertTrue(cash.isFinishing());

		// a net account names its company, picked from the company list
		accounts.findViewById(R.id.titlebar_rightOperation_img).performClick();
		templates = BooksTestSupport.next(accounts, AccountTemplateListActivity.class);
		BooksTestSupport.clickItem((ListView) templates.findViewById(R.id.list_view), "网络账户");
		AddNetAccountActivity net = BooksTestSupport.next(templates, AddNetAccountActivity.class);
		net.findViewById(R.id.kam_select_company_content_lay).performClick();
		UserNetAccountListActivity companies = BooksTestSupport.next(net, UserNetAccountListActivity.class);
		BooksTestSupport.clickItem((ListView) companies.findViewById(R.id.kam_rec_net_list), "支付宝");
		BooksTestSupport.returnResult(net, companies);
		((EditText) net.findViewById(R.id.kam_account_autotext)).setText("店铺收款");
		net.findViewById(R.id.kam_add_sure_btn).performClick();
		BooksTestSupport.pump();
		assertTrue(net.isFinishing());

		accounts = BooksTestSupport.start(UserAccountListActivity.class, accounts.getIntent());
		ListView list = (ListView) accounts.findViewById(R.id.list_view);
		assertTrue(BooksTestSupport.listShows(list, "店铺收款(支付宝)"));
		BooksTestSupport.clickItem(list, "零钱");
		UserAccountDetailActivity detail = BooksTestSupport.next(accounts, UserAccountDetailActivity.class);
		assertTrue(BooksTestSupport.listShows((ListView) detail.findViewById(R.id.list_view), "零钱"));

		// hidden with a long press, and shown again from the hidden accounts
		BooksTestSupport.longClickItem(list, "零钱");
		BooksTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "隐藏账户");
		BooksTestSupport.pump();
		accounts = BooksTestSupport.start(UserAccountListActivity.class, accounts.getIntent());
		list = (ListView) accounts.findViewById(R.id.list_view);
		assertFalse(BooksTestSupport.listShows(list, "零钱"));

		accounts.findViewById(R.id.kam_user_account_footer_layout).performClick();
		HiddenUserAccountListActivity hidden = BooksTestSupport.next(accounts, HiddenUserAccountListActivity.class);
		ListView hiddenList = (ListView) hidden.findViewById(R.id.list_view);
		assertTrue(BooksTestSupport.listShows(hiddenList, "零钱"));
		row(hiddenList, "零钱").findViewById(R.id.kam_account_item_btn).performClick();
		BooksTestSupport.pump();
		accounts = BooksTestSupport.start(UserAccountListActivity.class, accounts.getIntent());
		assertTrue(BooksTestSupport.listShows((ListView) accounts.findViewById(R.id.list_view), "零钱"));
	}

	private static android.view.View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (BooksTestSupport.shows(row, text)) {
				return row;
			}
		}
		throw new AssertionError(text);
	}
}
