/*
 * Forwards the loan verification callbacks one to one to the cashing presenter. The verification
 * status result and the auth code send result each come in a success and a failure form, and each
 * reaches the FlnCashingPresenter method of the same name with its argument unchanged.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.pay.VerificationConfig;
import me.andpay.apos.fln.callback.LoanVerificationCallback;
import me.andpay.apos.fln.contract.presenter.FlnCashingPresenter;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class LoanVerificationCallbackImpl implements LoanVerificationCallback {

    /**
     * Used without a null check, so the presenter given to the constructor must be non-null before
     * any callback fires.
     */
    private FlnCashingPresenter flnCashingPresenter;

    public LoanVerificationCallbackImpl(FlnCashingPresenter presenter) {
        this.flnCashingPresenter = presenter;
    }

    @Override
    public void getVerificationStatusSuccess(VerificationConfig config) {
        flnCashingPresenter.getVerificationStatusSuccess(config);
    }

    @Override
    public void getVerificationStatusFailed(String message) {
        flnCashingPresenter.getVerificationStatusFailed(message);
    }

    @Override
    public void sendAuthCodeSuccess(SendAuthCodeResponse response) {
        flnCashingPresenter.sendAuthCodeSuccess(response);
    }

    @Override
    public void sendAuthCodeFailed(String message) {
        flnCashingPresenter.sendAuthCodeFailed(message);
    }
}
