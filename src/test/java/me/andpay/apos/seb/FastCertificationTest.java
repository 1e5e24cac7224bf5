package me.andpay.apos.seb;

import static me.andpay.apos.AposTestSupport.pump;
import static me.andpay.apos.AposTestSupport.service;
import static me.andpay.apos.AposTestSupport.start;
import static me.andpay.apos.seb.SebTestSupport.login;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.open.PartyRealAuthService;
import me.andpay.ac.term.api.open.QuickCertResp;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.seb.activity.FastCertificationActivity;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * A user the server already knows by name and ID number certifies in one step, once the service
 * agreement is ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class FastCertificationTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AposTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void confirmsOnlyWithTheAgreementTicked() throws Exception {
		StubUserStore.User user = login();
		user.personName = "张三";
		user.idCardNo = "110101199003078515";
		QuickCertResp offer = service(PartyRealAuthService.class).canQuickCert();
		assertTrue(offer.isQuickCertFlag());
		// What the app opens for such an offer.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastCertificationActivity.class);
		intent.putExtra("quick_cert_name", offer.getPersonName());
		intent.putExtra("quick_cert_card", offer.getIdCardNo());
		FastCertificationActivity fast = start(FastCertificationActivity.class, intent);

		fast.findViewById(R.id.seb_fast_certification_sure).performClick();
		pump();
		assertFalse(user.realAuth);

		fast.findViewById(R.id.seb_fast_bottom_checkbox).performClick();
		fast.findViewById(R.id.seb_fast_certification_sure).performClick();
		pump();
		assertTrue(user.realAuth);
	}
}
