package me.andpay.apos.umm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.apos.umm.activity.UserDetailActivity;
import me.andpay.apos.umm.activity.UserEditActivity;
import me.andpay.apos.umm.activity.UserManageMainActivity;

/**
 * Clerk management as the settings open it (我 → 设置 → 店员管理): the merchant's clerks are listed
 * (the owner left out), a clerk's detail shows his store and role, and a new name given on the edit
 * screen is saved on the server and shown on the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManageTest extends AposTestSupport {

	@Test
	public void clerkIsListedShownAndRenamed() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("08", "09");
		Party shop = AposTestSupport.party(home);
		// A clerk the owner added to his shop earlier.
		StubUserStore.User clerk = StubUserStore.addUser("13600000001", AposTestSupport.PASSWORD, null);
		Party membership = new Party();
		membership.setPartyId(shop.getPartyId());
		membership.setPartyName(shop.getPartyName());
		membership.setRoles(Collections.singleton("client_purchase_operator"));
		clerk.parties.set(0, membership);

		UserManageMainActivity users = (UserManageMainActivity) AposTestSupport.tapSettingsRow(home, "店员管理");
		ListView list = AposTestSupport.onScreen((ListView) users.findViewById(R.id.list_view));
		assertEquals(0, list.getTop());
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		list.performItemClick(null, 0, 0);

		UserDetailActivity detail = AposTestSupport.next(users, UserDetailActivity.class);
		assertEquals(clerk.personName, ((TextView) detail.findViewById(R.id.scm_user_detail_name)).getText().toString());
		assertEquals(shop.getPartyName(), ((TextView) detail.findViewById(R.id.scm_user_detail_store)).getText().toString());
		assertEquals("操作员", ((TextView) detail.findViewById(R.id.scm_user_detail_role_tv)).getText().toString());
		AposTestSupport.tap(detail, R.id.titlebar_rightOperation_tv);
		Intent edit = shadowOf(detail).peekNextStartedActivityForResult().intent;

		UserEditActivity editor = AposTestSupport.next(detail, UserEditActivity.class);
		((EditText) editor.findViewById(R.id.scm_user_edit_name)).setText("王小二");
		AposTestSupport.tap(editor, R.id.scm_user_edit_senior_operate_layout);
		AposTestSupport.tap(editor, R.id.titlebar_rightOperation_tv);
		AposTestSupport.pump();
		assertEquals("王小二", StubUserStore.user("13600000001").personName);
		assertEquals(Collections.singleton("client_void_operator"), membership.getRoles());

		shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("王小二", ((TextView) detail.findViewById(R.id.scm_user_detail_name)).getText().toString());
		assertEquals("高级操作员", ((TextView) detail.findViewById(R.id.scm_user_detail_role_tv)).getText().toString());
	}
}
