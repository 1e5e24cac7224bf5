package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
import me.andpay.apos.fln.activity.ActivateMainActivity;
import me.andpay.apos.fln.activity.ApplicantContactsInfoActivity;
import me.andpay.apos.fln.activity.ApplicantJobInfoActivity;
import me.andpay.apos.fln.activity.ApplicantPersonalInfoActivity;
import me.andpay.apos.fln.activity.LoanRecordActivity;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.stub.server.StubLoanStore;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * Activating a credit line: the applicant goes through personal and job information, adds two
 * contacts, and with the application complete the credit line is activated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class ActivationTest extends AposTestSupport {

	@Test
	public void contactsCompleteTheApplicationAndActivateTheLine() throws Exception {
		Party party = AposTestSupport.login();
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

		ActiveFlowContext context = new ActiveFlowContext();
		context.setEvalResult(JacksonSerializer.newPrettySerializer().deserialize(EvalResult.class,
				JacksonSerializer.newPrettySerializer().serializeAsString(server)));
		context.setProductType("activeLine");
		Activity home = AposTestSupport.start(LoanRecordActivity.class, null);
		TiFlowControlImpl.instanceControl().startFlow(home, "fln_activate_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(context);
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
