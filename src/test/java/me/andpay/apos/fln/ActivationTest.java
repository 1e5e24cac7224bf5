package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;



import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.ActivateMainActivity;
import me.andpay.apos.fln.activity.ApplicantContactsInfoActivity;
import me.andpay.apos.fln.activity.ApplicantJobInfoActivity;
import me.andpay.apos.fln.activity.ApplicantPersonalInfoActivity;
import me.andpay.apos.fln.activity.ApplicantSesameInfoActivity;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.apos.stub.server.StubLoanStore;

/**
 * Activating a credit line from the 借钱 tab, where the merchant is: the applicant goes through personal and job information, adds two
 * contacts, and with the application complete the credit line is activated; without a credit report
 * the contacts lead on to the sesame score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NullTextToastShadow.class, FlnTestSupport.StreetGeocoder.class })
public class ActivationTest extends AposTestSupport {

	@Test
	public void contactsCompleteTheApplicationAndActivateTheLine() throws Exception {
		contactsTyped(true);

		EvalResult saved = StubLoanStore.loan(party.getPartyId()).evalResult;
		assertEquals("M", saved.getBasicInfo().getPartyAdditionInfo().getContactsInfo().getContact1().getRelationship());
		assertEquals("13900002222", saved.getBasicInfo().getPartyAdditionInfo().getContactsInfo().getContact2().getMobile());
		assertNotNull(saved.getLoanLineInfo());
		assertEquals(0, StubLoanStore.CREDIT_LINE.compareTo(saved.getLoanLineInfo().getRemainLine()));
	}

	@Test
	public void withoutACreditReportTheContactsGoOnToTheSesameScore() throws Exception {
		ApplicantSesameInfoActivity sesame = AposTestSupport.next(contactsTyped(false), ApplicantSesameInfoActivity.class);
		assertTrue(textOnScreen(sesame.getWindow().getDecorView(), R.id.fln_loan_sesame_info_help_text).startsWith("芝麻授权失败?"));
	}

	@Test
	public void aCompanyNameTypedBeforePickingTheCityIsKept() throws Exception {
		ApplicantJobInfoActivity jobPage = jobPage(true);
		type(jobPage, R.id.fln_loan_complete_detail_info_org_name_edit, "二部");
		tap(jobPage, R.id.fln_loan_complete_detail_info_org_address_lay);
		Intent pickCity = shadowOf(jobPage).getNextStartedActivityForResult().intent;
		SelectCityActivity city = AposTestSupport.start(SelectCityActivity.class, pickCity);
		AposTestSupport.pickCity(city, "北京市", "北京市", "东城区");
		shadowOf(jobPage).receiveResult(pickCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		AposTestSupport.resume(jobPage);
		assertEquals("某公司二部", textOnScreen(jobPage.getWindow().getDecorView(), R.id.fln_loan_complete_detail_info_org_name_edit));
	}

	private Party party;

	/**
	 * The merchant, whose personal and job information the server keeps (with a credit report or
	 * not), taps 免费激活额度 on the 借钱 tab, goes through the personal and job pages and types two
	 * contacts by hand; gives the contacts page.
	 */
	private ApplicantContactsInfoActivity contactsTyped(boolean creditReport) throws Exception {
		ApplicantJobInfoActivity jobPage = jobPage(creditReport);
		tap(jobPage, R.id.fln_job_info_next_btn);
		AposTestSupport.pump();
		ApplicantContactsInfoActivity contacts = AposTestSupport.next(jobPage, ApplicantContactsInfoActivity.class);

		contacts.onItemClick(new PopupItem("M", "母亲", 7));
		contacts.onItemClick(new PopupItem("FR", "朋友", 8));
		contacts.familyNameText.setText("王芳");
		contacts.familyPhoneText.setText("13900001111");
		contacts.otherNameText.setText("李雷");
		contacts.otherPhoneText.setText("13900002222");
		contacts.enableNextButton();
		tap(contacts, R.id.fln_loan_contact_info_next_btn);
		AposTestSupport.pump();
		return contacts;
	}

	/**
	 * The merchant taps 免费激活额度 on the 借钱 tab and goes through the personal page; gives the job
	 * page.
	 */
	private ApplicantJobInfoActivity jobPage(boolean creditReport) throws Exception {
		FlnTestSupport.allowLocation();
		HomePageActivity home = loginThroughScreens("L1");
		party = party(home);
		EvalResult server = StubLoanStore.loan(party.getPartyId()).evalResult;
		FlnTestSupport.applicant(server);
		if (!creditReport) {
			server.setPcrReportInfo(null);
		}

		showTab(home, HomePageActivity.TAG_FASTLOAN);
		FlnTestSupport.locate();
		// the activation page's title, subtitle, guide and arrow
		for (int label : new int[] { R.id.fln_active_screen_h1_text, R.id.fln_active_screen_h2_text,
				R.id.fln_active_screen_director_text, R.id.fln_active_screen_arrow_text }) {
			onScreen(home.findViewById(label));
		}
		tap(home, R.id.fln_active_screen_active_btn);
		pump();
		ActivateMainActivity main = AposTestSupport.next(home, ActivateMainActivity.class);

		ApplicantPersonalInfoActivity personal = AposTestSupport.next(main, ApplicantPersonalInfoActivity.class);
		tap(personal, R.id.fln_loan_complete_detail_next_step_btn);
		AposTestSupport.pump();
		return AposTestSupport.next(personal, ApplicantJobInfoActivity.class);
	}
}
