package me.andpay.apos.lam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.NewLoginVerificationCodeActivity;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.component.duid.DUIDManager;

/**
 * A registered user on a phone the server does not trust yet: the phone is bound by the code the
 * server sends, and the user is logged in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindingTest extends AposTestSupport {

	@Test
	public void aNewPhoneIsBoundOnlyByTheCodeTheServerSent() throws Exception {
		Activity screen = AposTestSupport.openApp();
		StubUserStore.User user = LamTestSupport.userNewToThisPhone("13712340004", "Abc12345");
		screen = LamTestSupport.enterPhone(screen, "13712340004");
		assertEquals(NewLoginVerificationCodeActivity.class, screen.getClass());
		String code = StubUserStore.lastCode("13712340004");

		AposTestSupport.type(screen, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
		assertEquals(screen, AposTestSupport.follow(screen));
		assertEquals("验证码不正确，请输入正确的验证码。", LamTestSupport.closePrompt());
		assertTrue(user.devices.isEmpty());

		((TextView) screen.findViewById(R.id.verify_code)).setText("");
		AposTestSupport.type(screen, R.id.verify_code, code);
		assertNotNull(AposTestSupport.followTo(screen, HomePageActivity.class));
		assertTrue(user.devices.contains(DUIDManager.getInstance(RuntimeEnvironment.getApplication()).getLocalDUID()));
	}
}
