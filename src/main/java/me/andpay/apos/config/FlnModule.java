/*
 * Wires the loan feature. Six actions go through bindAction and eight event controllers go through
 * bindEventController. ContactsHelper is bound separately as an eager singleton.
 */
package me.andpay.apos.config;

import me.andpay.apos.fln.action.FaceDetectAction;
import me.andpay.apos.fln.action.LoanAction;
import me.andpay.apos.fln.action.LoanApplicantAction;
import me.andpay.apos.fln.action.LoanBankAccountAction;
import me.andpay.apos.fln.action.LoanVerificationAction;
import me.andpay.apos.fln.action.UploadRepayProofAction;
import me.andpay.apos.fln.event.ApplicantContactsInfoEventController;
import me.andpay.apos.fln.event.ApplicantInfoEventController;
import me.andpay.apos.fln.event.ApplicantJobInfoEventController;
import me.andpay.apos.fln.event.ApplicantPersonalInfoEventController;
import me.andpay.apos.fln.event.ApplicantSesameInfoEventController;
import me.andpay.apos.fln.event.ConfirmRepayLoanInfoEventControl;
import me.andpay.apos.fln.event.LoanRecordEventController;
import me.andpay.apos.fln.event.RepayLoanFailEventControl;
import me.andpay.apos.fln.service.ContactsHelper;
import me.andpay.timobileframework.config.TiMobileModule;

public class FlnModule extends TiMobileModule {

	protected void configure() {
		this.bindAction(LoanAction.class);
		this.bindAction(LoanApplicantAction.class);
		this.bindAction(FaceDetectAction.class);
		this.bindAction(LoanBankAccountAction.class);
		this.bindAction(UploadRepayProofAction.class);
		this.bindAction(LoanVerificationAction.class);
		// The event controllers for the applicant info screens and for the repay confirmation and
		// failure flows go through bindEventController rather than bindAction.
		this.bindEventController(LoanRecordEventController.class);
		this.bindEventController(ApplicantInfoEventController.class);
		this.bindEventController(ApplicantJobInfoEventController.class);
		this.bindEventController(ApplicantPersonalInfoEventController.class);
		this.bindEventController(ApplicantSesameInfoEventController.class);
		this.bindEventController(ApplicantContactsInfoEventController.class);
		this.bindEventController(ConfirmRepayLoanInfoEventControl.class);
		this.bindEventController(RepayLoanFailEventControl.class);
		
		// asEagerSingleton makes Guice build ContactsHelper while the injector is being created.
		// One instance is shared, and any error in its constructor stops startup instead of
		// surfacing on first use.
		this.bind(ContactsHelper.class).asEagerSingleton();
		
	}
}
