package me.andpay.apos.fln.callback.impl;

import me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity;
import me.andpay.apos.fln.activity.CreditWebViewActivity;
import me.andpay.apos.fln.base.FlnApplicantInfoActivity;
import me.andpay.apos.fln.callback.FlnFaceFlowCallback;
import me.andpay.apos.fln.screen.WithdrawDepositScreen;

/**
 * Hands the face check's progress and its end to the screen that started it. Each constructor
 * sets one receiver.
 */
public class FlnFaceFlowCallbackImpl implements FlnFaceFlowCallback {

	private FlnApplicantInfoActivity applicantInfoActivity;

	private CreditWebViewActivity creditWebViewActivity;

	private CreditInvestigationActivity creditInvestigationActivity;

	private WithdrawDepositScreen withdrawDepositScreen;

	public FlnFaceFlowCallbackImpl(FlnApplicantInfoActivity activity) {
		this.applicantInfoActivity = activity;
	}

	public FlnFaceFlowCallbackImpl(CreditWebViewActivity activity) {
		this.creditWebViewActivity = activity;
	}

	public FlnFaceFlowCallbackImpl(CreditInvestigationActivity activity) {
		this.creditInvestigationActivity = activity;
	}

	public FlnFaceFlowCallbackImpl(WithdrawDepositScreen screen) {
		this.withdrawDepositScreen = screen;
	}

	@Override
	public void showProgressDialog(String message) {
		if (applicantInfoActivity != null) {
			applicantInfoActivity.showProgressDialog(message);
		} else if (creditWebViewActivity != null) {
			creditWebViewActivity.showProgressDialog(message);
		} else if (creditInvestigationActivity != null) {
			creditInvestigationActivity.showProgressDialog(message);
		} else if (withdrawDepositScreen != null) {
			withdrawDepositScreen.showProgressDialog(message);
		}
	}

	@Override
	public void dismissProgressDialog() {
		if (applicantInfoActivity != null) {
			applicantInfoActivity.dismissProgressDialog();
		} else if (creditWebViewActivity != null) {
			creditWebViewActivity.dismissProgressDialog();
		} else if (creditInvestigationActivity != null) {
			creditInvestigationActivity.dismissProgressDialog();
		} else if (withdrawDepositScreen != null) {
			withdrawDepositScreen.dismissProgressDialog();
		}
	}

	/**
	 * After a passed face check the applicant pages go on with their next step and the withdraw
	 * screen prepares the loan.
	 */
	@Override
	public void goToNextStep() {
		if (applicantInfoActivity != null) {
			applicantInfoActivity.applyNextStep();
		} else if (creditWebViewActivity != null) {
			creditWebViewActivity.goToNextStep();
		} else if (creditInvestigationActivity != null) {
			creditInvestigationActivity.goToNextStep();
		} else if (withdrawDepositScreen != null) {
			withdrawDepositScreen.faceAfterStep();
		}
	}
}
