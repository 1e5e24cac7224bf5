package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.apos.kam.activity.AccountTemplateListActivity;
import me.andpay.apos.kam.activity.AddUserCardAccountActivity;
import me.andpay.apos.kam.activity.AddNetAccountActivity;
import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.apos.kam.activity.UserNetAccountListActivity;
import me.andpay.apos.kam.activity.HiddenUserAccountListActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.kam.activity.UserAccountDetailActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;

/**
 * Accounts: a cash and a net account are added from the account list, the cash account's detail
 * opens, and it is hidden and shown again; a card account is added with the bank picked for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class BooksAccountsTest extends AposTestSupport {

	@Test
	public void accountsAreAddedOpenedHiddenAndShown() throws Exception {
		KeepAccountsActivity home = KamTestSupport.openBooks(KamTestSupport.login());
		UserAccountListActivity accounts = KamTestSupport.menu(home, R.id.kam_popupwindow_account, UserAccountListActivity.class);

		AddUserCashAccountActivity cash = addAccountOf(accounts, "现金", AddUserCashAccountActivity.class);
		((EditText) cash.findViewById(R.id.kam_account_autotext)).setText("零钱");
		tap(cash.findViewById(R.id.kam_add_sure_btn));
		AposTestSupport.pump();
		assertTrue(cash.isFinishing());

		// a net account names its company, picked from the company list
		AddNetAccountActivity net = netAccountOfAlipay(accounts);
		((EditText) net.findViewById(R.id.kam_account_autotext)).setText("店铺收款");
		tap(net.findViewById(R.id.kam_add_sure_btn));
		AposTestSupport.pump();
		assertTrue(net.isFinishing());

		AposTestSupport.resume(accounts);
		ListView list = (ListView) accounts.findViewById(R.id.list_view);
		assertTrue(KamTestSupport.listShows(list, "店铺收款(支付宝)"));
		KamTestSupport.clickItem(list, "零钱");
		UserAccountDetailActivity detail = AposTestSupport.next(accounts, UserAccountDetailActivity.class);
		assertTrue(KamTestSupport.listShows((ListView) detail.findViewById(R.id.list_view), "零钱"));

		// hidden with a long press, and shown again from the hidden accounts
		KamTestSupport.longClickItem(list, "零钱");
		KamTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "隐藏账户");
		AposTestSupport.pump();
		AposTestSupport.resume(accounts);
		list = (ListView) accounts.findViewById(R.id.list_view);
		assertFalse(KamTestSupport.listShows(list, "零钱"));

		list.setSelection(list.getCount() - 1); // 隐藏账户 is under the last account
		checkScreen(accounts);
		tap(accounts.findViewById(R.id.kam_user_account_footer_layout));
		HiddenUserAccountListActivity hidden = AposTestSupport.next(accounts, HiddenUserAccountListActivity.class);
		ListView hiddenList = (ListView) hidden.findViewById(R.id.list_view);
		assertTrue(KamTestSupport.listShows(hiddenList, "零钱"));
		tap(hiddenList.getChildAt(KamTestSupport.row(hiddenList, "零钱")).findViewById(R.id.kam_account_item_btn));
		AposTestSupport.pump();
		AposTestSupport.resume(accounts);
		assertTrue(KamTestSupport.listShows((ListView) accounts.findViewById(R.id.list_view), "零钱"));
	}

	@Test
	public void aCardAccountIsAddedWithItsBankAndOpened() throws Exception {
		KeepAccountsActivity home = KamTestSupport.openBooks(KamTestSupport.login());
		UserAccountListActivity accounts = KamTestSupport.menu(home, R.id.kam_popupwindow_account, UserAccountListActivity.class);
		AddUserCardAccountActivity card = addAccountOf(accounts, "信用卡", AddUserCardAccountActivity.class);
		((EditText) card.findViewById(R.id.kam_account_autotext)).setText("6225 8812 3456 5678");
		tap(card.findViewById(R.id.kam_select_bank_content_lay));
		BankListActivity banks = AposTestSupport.next(card, BankListActivity.class);
		KamTestSupport.clickItem(banks.sortListView, "招商银行");
		KamTestSupport.returnResult(card, banks);
		assertEquals("招商银行", ((TextView) card.findViewById(R.id.kam_bank_autotext)).getText().toString());
		tap(card.findViewById(R.id.kam_add_sure_btn));
		AposTestSupport.pump();
		assertTrue(card.isFinishing());

		AposTestSupport.resume(accounts);
		ListView list = (ListView) accounts.findViewById(R.id.list_view);
		KamTestSupport.clickItem(list, "招商银行(5678)");
		UserAccountDetailActivity detail = AposTestSupport.next(accounts, UserAccountDetailActivity.class);
		assertTrue(KamTestSupport.listShows((ListView) detail.findViewById(R.id.list_view), "招商银行(5678)"));
	}

	@Test
	public void aNetAccountOfOnlyASpaceIsRefused() throws Exception {
		KeepAccountsActivity home = KamTestSupport.openBooks(KamTestSupport.login());
		UserAccountListActivity accounts = KamTestSupport.menu(home, R.id.kam_popupwindow_account, UserAccountListActivity.class);
		AddNetAccountActivity net = netAccountOfAlipay(accounts);
		((EditText) net.findViewById(R.id.kam_account_autotext)).setText(" ");
		tap(net.findViewById(R.id.kam_add_sure_btn));
		AposTestSupport.pump();
		assertEquals("请输入网络账户名", ShadowToast.getTextOfLatestToast());
		assertFalse(net.isFinishing());
	}

	/** The account list's add button, then the template of the given name: the screen to fill in. */
	private static <T extends Activity> T addAccountOf(UserAccountListActivity accounts, String template, Class<T> cls)
			throws Exception {
		tap(accounts.findViewById(R.id.titlebar_rightOperation_img));
		AccountTemplateListActivity templates = AposTestSupport.next(accounts, AccountTemplateListActivity.class);
		KamTestSupport.clickItem((ListView) templates.findViewById(R.id.list_view), template);
		return AposTestSupport.next(templates, cls);
	}

	/** The net account template, with 支付宝 picked from the company list. */
	private static AddNetAccountActivity netAccountOfAlipay(UserAccountListActivity accounts) throws Exception {
		AddNetAccountActivity net = addAccountOf(accounts, "网络账户", AddNetAccountActivity.class);
		tap(net.findViewById(R.id.kam_select_company_content_lay));
		UserNetAccountListActivity companies = AposTestSupport.next(net, UserNetAccountListActivity.class);
		KamTestSupport.clickItem((ListView) companies.findViewById(R.id.kam_rec_net_list), "支付宝");
		KamTestSupport.returnResult(net, companies);
		return net;
	}
}
