package me.andpay.apos.seb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.lam.activity.ServiceTermsActivity;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * A merchant who has to sign the agreement afterwards (privilege A9) is asked for it when logging
 * in: the user reads the terms, agrees and signs; the server then holds the agreement as signed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignContractTest extends AposTestSupport {

	@Test
	public void termsAgreedLeadToSigning() throws Exception {
		ServiceTermsActivity terms = (ServiceTermsActivity) logInNewUser(user -> { }, "A9");
		tap(terms, R.id.lam_service_terms_agree_btn);
		SignActivity sign = next(terms, SignActivity.class);
		assertEquals("sign", TiFlowControlImpl.instanceControl().getCurrentNodeName());
		TamTestSupport.sign(sign);

		// the signature went up and the server holds the agreement as signed
		assertTrue(StubSebStore.cert(SebTestSupport.userName(sign)).agreementSigned);
	}
}
