package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.NewUserLoginActivity;

/**
 * Two users logged in on this phone before: the app opens at the last one's login, with the
 * other one to choose.
 */
@RunWith(RobolectricTestRunner.class)
public class RememberedUsersTest extends AposTestSupport {

	@Test
	public void rememberedUsersAreListedForChoice() throws Exception {
		LamTestSupport.userNewToThisPhone("13712340007", "Abc12345");
		LamTestSupport.userNewToThisPhone("13712340008", "Abc12345");
		LamTestSupport.logInWithTheTextedCode(AposTestSupport.openApp(), "13712340007");

		// the app opens again at the last user's login, where another user goes on by phone number
		Activity screen = AposTestSupport.openApp();
		assertEquals(NewUserLoginActivity.class, screen.getClass());
		tap(screen, R.id.lam_user_phone_login_other);
		LamTestSupport.logInWithTheTextedCode(AposTestSupport.follow(screen), "13712340008");

		// next time the first user is listed to choose from and logs in with the password
		screen = AposTestSupport.openApp();
		assertEquals("137 1234 0008", ((TextView) screen.findViewById(R.id.lam_user_login_phone_text)).getText().toString());
		tap(screen, R.id.lam_user_login_phone_right_lay);
		ListView users = (ListView) screen.findViewById(R.id.lam_user_login_content_list);
		assertEquals(1, users.getCount());
		users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
		assertEquals("137 1234 0007", ((TextView) screen.findViewById(R.id.lam_user_login_phone_text)).getText().toString());
		AposTestSupport.type(screen, R.id.lam_user_password_input_edit, "Abc12345");
		tap(screen, R.id.lam_user_phone_next_step_btn);
		assertNotNull(AposTestSupport.followTo(screen, HomePageActivity.class));
	}
}
