/*
 * Adapts ApplicantCallback to the new-loan presenter. Both applicant query outcomes pass straight
 * to NewLoanContract.Presenter along with the caller's QueryApplicantInfoCallback, and the two
 * info-update outcomes are ignored.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.apos.fln.callback.ApplicantCallback;
import me.andpay.apos.fln.callback.QueryApplicantInfoCallback;
import me.andpay.apos.fln.contract.NewLoanContract;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ApplicantFragmentImpl implements ApplicantCallback {

    /**
     * Receives both forwarded query outcomes; the update hooks never touch it.
     */
    private NewLoanContract.Presenter newLoanPresenter;

    public ApplicantFragmentImpl(NewLoanContract.Presenter newLoanPresenter) {
        this.newLoanPresenter = newLoanPresenter;
    }

    @Override
    public void queryApplicantInfoSuccess(QueryApplicantInfoCallback callback, QueryApplicantResponse response) {
        this.newLoanPresenter.queryApplicantInfoSuccess(callback, response);
    }

    @Override
    public void queryApplicantInfoFail(QueryApplicantInfoCallback callback) {
        this.newLoanPresenter.queryApplicantInfoFail(callback);
    }

    /**
     * Update outcomes are accepted and dropped, and nothing reaches the presenter.
     */
    @Override
    public void updateInfoSuccess(boolean flag) {

    }

    @Override
    public void updateInfoFail(boolean flag, String errorMsg) {

    }
}
