package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity;
import me.andpay.apos.fln.activity.CreditWebViewActivity;
import me.andpay.apos.fln.base.FlnApplicantInfoActivity;
import me.andpay.apos.fln.callback.ApplicantCallback;
import me.andpay.apos.fln.callback.QueryApplicantInfoCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Applicant query and update results for the applicant pages and the credit pages. Each
 * constructor sets one receiver; the credit pages only query.
 */
@CallBackHandler
public class ApplicantCallbackImpl implements ApplicantCallback {

	private FlnApplicantInfoActivity applicantInfoActivity;

	private CreditWebViewActivity creditWebViewActivity;

	private CreditInvestigationActivity creditInvestigationActivity;

	public ApplicantCallbackImpl(FlnApplicantInfoActivity activity) {
		this.applicantInfoActivity = activity;
	}

	public ApplicantCallbackImpl(CreditWebViewActivity activity) {
		this.creditWebViewActivity = activity;
	}

	public ApplicantCallbackImpl(CreditInvestigationActivity activity) {
		this.creditInvestigationActivity = activity;
	}

	@Override
	public void queryApplicantInfoSuccess(QueryApplicantInfoCallback callback, QueryApplicantResponse response) {
		if (applicantInfoActivity != null) {
			applicantInfoActivity.onQueryApplicantInfoSuccess(response);
		} else if (creditWebViewActivity != null) {
			creditWebViewActivity.onQueryApplicantInfoSuccess(response);
		} else if (creditInvestigationActivity != null) {
			creditInvestigationActivity.onQueryApplicantInfoSuccess(response);
		}
	}

	@Override
	public void queryApplicantInfoFail(QueryApplicantInfoCallback callback) {
		if (applicantInfoActivity != null) {
			applicantInfoActivity.onQueryApplicantInfoFailed();
		} else if (creditWebViewActivity != null) {
			creditWebViewActivity.onQueryApplicantInfoFailed();
		} else if (creditInvestigationActivity != null) {
			creditInvestigationActivity.onQueryApplicantInfoFailed();
		}
	}

	@Override
	public void updateInfoSuccess(boolean flag) {
		if (applicantInfoActivity != null) {
			applicantInfoActivity.updateInfoSuccess(flag);
		}
	}

	@Override
	public void updateInfoFail(boolean flag, String errorMsg) {
		if (applicantInfoActivity != null) {
			applicantInfoActivity.updateInfoFailed(flag, errorMsg);
		}
	}
}
