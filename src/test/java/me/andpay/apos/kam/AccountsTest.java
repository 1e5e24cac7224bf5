package me.andpay.apos.kam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.AddUserCashAccountActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;

/**
 * Accounts: a cash account added by name joins the merchant's account list under its kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class AccountsTest {

	@Test
	public void addedCashAccountIsListed() throws Exception {
		KamTestSupport.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUserCashAccountActivity.class);
		intent.putExtra("ACCOUNT_TEMPLATE_KEY", "现金");
		AddUserCashAccountActivity add = KamTestSupport.start(AddUserCashAccountActivity.class, intent);
		add.accountText.setText("零钱罐");
		add.sureButton.performClick();
		KamTestSupport.pump();
		assertTrue(add.isFinishing());

		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), UserAccountListActivity.class);
		listIntent.putExtra("fromType", "fromHome");
		UserAccountListActivity list = KamTestSupport.start(UserAccountListActivity.class, listIntent);
		boolean listed = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			UserAccount account = (UserAccount) list.getAdapter().getItem(i);
			listed |= "零钱罐".equals(account.getAccountName()) && "现金".equals(account.getAccountTemplateName());
		}
		assertTrue(listed);
		assertEquals(5, list.getAdapter().getCount());
	}
}
