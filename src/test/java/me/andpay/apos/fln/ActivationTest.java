package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.FamilyInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.HouseInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.JobInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.PcrReportInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.ActivateMainActivity;
import me.andpay.apos.fln.activity.ApplicantContactsInfoActivity;
import me.andpay.apos.fln.activity.ApplicantJobInfoActivity;
import me.andpay.apos.fln.activity.ApplicantPersonalInfoActivity;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.stub.server.StubLoanStore;
import me.andpay.ma.lib.location.constants.LocationSourceSwitch;

/**
 * Activating a credit line from the 借钱 tab, where the merchant is: the applicant goes through personal and job information, adds two
 * contacts, and with the application complete the credit line is activated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NullTextToastShadow.class, WithdrawTest.StreetGeocoder.class })
public class ActivationTest extends AposTestSupport {

	@Test
	public void contactsCompleteTheApplicationAndActivateTheLine() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(LocationSourceSwitch.LOCATION_SOURCE_SWITCH, LocationSourceSwitch.ORIGINAL).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION);
		HomePageActivity home = loginThroughScreens("L1");
		Party party = party(home);
		EvalResult server = StubLoanStore.loan(party.getPartyId()).evalResult;
		PartyAdditionInfo info = server.getBasicInfo().getPartyAdditionInfo();
		FamilyInfo family = new FamilyInfo();
		family.setMarriageStatus("N");
		info.setFamilyInfo(family);
		HouseInfo house = new HouseInfo();
		house.setCity("上海市");
		house.setAddress("南京路1号");
		info.setHouseInfo(house);
		JobInfo job = new JobInfo();
		job.setJobType("O");
		job.setCompanyName("某公司");
		job.setCompanyCity("上海市");
		job.setCompanyAddress("淮海路2号");
		info.setJobInfo(job);
		PcrReportInfo pcr = new PcrReportInfo();
		pcr.setPcrReportStatus("S");
		server.setPcrReportInfo(pcr);

		showTab(home, HomePageActivity.TAG_FASTLOAN);
		// where the merchant is
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		pump();
		home.findViewById(R.id.fln_active_screen_active_btn).performClick();
		pump();
		ActivateMainActivity main = AposTestSupport.next(home, ActivateMainActivity.class);

		ApplicantPersonalInfoActivity personal = AposTestSupport.next(main, ApplicantPersonalInfoActivity.class);
		personal.findViewById(R.id.fln_loan_complete_detail_next_step_btn).performClick();
		AposTestSupport.pump();
		ApplicantJobInfoActivity jobPage = AposTestSupport.next(personal, ApplicantJobInfoActivity.class);
		jobPage.findViewById(R.id.fln_job_info_next_btn).performClick();
		AposTestSupport.pump();
		ApplicantContactsInfoActivity contacts = AposTestSupport.next(jobPage, ApplicantContactsInfoActivity.class);

		contacts.onItemClick(new PopupItem("M", "母亲", 7));
		contacts.onItemClick(new PopupItem("FR", "朋友", 8));
		contacts.familyNameText.setText("王芳");
		contacts.familyPhoneText.setText("13900001111");
		contacts.otherNameText.setText("李雷");
		contacts.otherPhoneText.setText("13900002222");
		contacts.enableNextButton();
		contacts.findViewById(R.id.fln_loan_contact_info_next_btn).performClick();
		AposTestSupport.pump();

		EvalResult saved = StubLoanStore.loan(party.getPartyId()).evalResult;
		assertEquals("M", saved.getBasicInfo().getPartyAdditionInfo().getContactsInfo().getContact1().getRelationship());
		assertEquals("13900002222", saved.getBasicInfo().getPartyAdditionInfo().getContactsInfo().getContact2().getMobile());
		assertNotNull(saved.getLoanLineInfo());
		assertEquals(0, StubLoanStore.CREDIT_LINE.compareTo(saved.getLoanLineInfo().getRemainLine()));
	}
}
