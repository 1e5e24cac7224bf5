package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.ActivateCodeActivity;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * After login the chosen merchant's configuration is loaded; on a phone the server no longer
 * trusts, the terminal is first activated by the code the server sends (lam_active_flow).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends AposTestSupport {

	@Test
	public void aNewMerchantOnAnUntrustedPhoneIsActivatedByTheCode() throws Exception {
		Activity screen = AposTestSupport.openApp();
		StubUserStore.User user = LamTestSupport.userNewToThisPhone("13712340006", "Abc12345");
		LamTestSupport.logInWithTheTextedCode(screen, "13712340006");

		// the user got a second shop, and the server no longer trusts the phone
		StubUserStore.addParty(user, "第二家店");
		user.devices.clear();
		screen = AposTestSupport.openApp();
		assertEquals(NewUserLoginActivity.class, screen.getClass());
		AposTestSupport.type(screen, R.id.lam_user_password_input_edit, "Abc12345");
		tap(screen, R.id.lam_user_phone_next_step_btn);
		AposTestSupport.follow(screen);
		Dialog merchants = ShadowDialog.getLatestDialog();
		ListView list = (ListView) merchants.findViewById(R.id.lam_merchant_select_list);
		assertEquals(2, list.getCount());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		screen = AposTestSupport.follow(screen);
		assertEquals(ActivateCodeActivity.class, screen.getClass());
		AposTestSupport.type(screen, R.id.lam_activate_code_edit, StubUserStore.lastCode("13712340006"));
		tap(screen, R.id.lam_activate_btn);
		assertNotNull(AposTestSupport.followTo(screen, HomePageActivity.class));
	}
}
