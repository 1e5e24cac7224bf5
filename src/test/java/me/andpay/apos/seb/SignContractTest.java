package me.andpay.apos.seb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.cif.AgreementService;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.lam.activity.ServiceTermsActivity;
import me.andpay.apos.seb.flow.model.RetroactiveContext;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

import roboguice.activity.RoboActivity;

/**
 * A merchant who has to sign the agreement afterwards reads the terms, agrees and signs; the server
 * then holds the agreement as signed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignContractTest extends AposTestSupport {

	@Test
	public void termsAgreedLeadToSigning() throws Exception {
		SebTestSupport.login();
		AttachmentItem slot = service(AgreementService.class).applyAcqAgreementSignUpload();

		// What the home page does when the server asks for the signature (its login task that asks,
		// ProvideAgreementSignTask, is in none of TaskCollector's lists, so no login gets here).
		Activity home = Robolectric.buildActivity(RoboActivity.class).setup().get();
		TiFlowControlImpl.instanceControl().startFlow(home, "seb_sign_contract_flow");
		RetroactiveContext retroactive = new RetroactiveContext();
		retroactive.setAttachmentItem(slot);
		SignContext signContext = new SignContext();
		signContext.setSignType("register_sign");
		TiFlowControlImpl.instanceControl().setFlowContextData(signContext);
		TiFlowControlImpl.instanceControl().setFlowContextData(retroactive);

		ServiceTermsActivity terms = next(home, ServiceTermsActivity.class);
		terms.findViewById(R.id.lam_service_terms_agree_btn).performClick();
		SignActivity sign = next(terms, SignActivity.class);
		assertEquals("sign", TiFlowControlImpl.instanceControl().getCurrentNodeName());
		SebTestSupport.signAndGoOn(sign);
		pump();

		// the signature went up and the server holds the agreement as signed
		assertNull(service(AgreementService.class).applyAcqAgreementSignUpload());
	}
}
