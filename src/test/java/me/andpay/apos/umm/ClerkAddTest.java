package me.andpay.apos.umm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.apos.umm.activity.UserEditActivity;
import me.andpay.apos.umm.activity.UserManageMainActivity;

/**
 * The owner adds a clerk from 我 → 设置 → 店员管理: the code the server sends to the clerk's phone
 * is asked for, the clerk is created in the owner's store with the chosen role and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ClerkAddTest extends AposTestSupport {

	private static final String CLERK = "13655550001";

	@Test
	public void aClerkIsAddedWithTheCodeTheServerSentAndListed() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("08", "09");
		Party shop = AposTestSupport.party(home);
		UserManageMainActivity users = (UserManageMainActivity) AposTestSupport.tapSettingsRow(home, "店员管理");

		AposTestSupport.tap(users, R.id.titlebar_rightOperation_img);
		UserEditActivity editor = (UserEditActivity) AposTestSupport.follow(users);
		assertEquals(shop.getPartyName(), ((TextView) editor.findViewById(R.id.scm_user_store_tv)).getText().toString());
		AposTestSupport.type(editor, R.id.scm_user_edit_phone, CLERK);
		// the user types for a while; a quicker click may count as a double click
		Thread.sleep(1500);
		AposTestSupport.tap(editor, R.id.scm_user_edit_code_get_btn);
		AposTestSupport.pump();
		String code = StubUserStore.lastCode(CLERK);
		assertNotNull(code);
		AposTestSupport.type(editor, R.id.scm_user_edit_name, "李小红");
		AposTestSupport.tap(editor, R.id.scm_user_edit_senior_operate_layout);

		// a wrong code is refused and no clerk is made
		AposTestSupport.type(editor, R.id.scm_user_edit_code, code.equals("000000") ? "111111" : "000000");
		Thread.sleep(1500);
		AposTestSupport.tap(editor, R.id.titlebar_rightOperation_tv);
		AposTestSupport.pump();
		assertEquals("验证码不正确，请重新输入",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.com_prompt_dialog_tv)).getText().toString());
		AposTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn));
		assertEquals(null, StubUserStore.user(CLERK));
		assertTrue(!editor.isFinishing());

		((TextView) editor.findViewById(R.id.scm_user_edit_code)).setText("");
		AposTestSupport.type(editor, R.id.scm_user_edit_code, code);
		Thread.sleep(1500);
		AposTestSupport.tap(editor, R.id.titlebar_rightOperation_tv);
		AposTestSupport.pump();
		assertTrue(editor.isFinishing());
		StubUserStore.User clerk = StubUserStore.user(CLERK);
		assertEquals("李小红", clerk.personName);
		assertEquals(shop.getPartyId(), clerk.parties.get(0).getPartyId());
		assertEquals(Collections.singleton("client_void_operator"), clerk.parties.get(0).getRoles());

		// back on the list, which the screen reloads
		AposTestSupport.resume(users);
		ListView list = clerks(users);
		String names = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof me.andpay.ac.term.api.user.UserInfo) {
				names += ((me.andpay.ac.term.api.user.UserInfo) item).getPersonName() + ";";
			}
		}
		assertTrue(names, names.contains("李小红"));
	}

	private static ListView clerks(Activity users) {
		return (ListView) users.findViewById(R.id.list_view);
	}
}
