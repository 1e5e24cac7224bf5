/*
 * Passes a fee calculation outcome unchanged to FlnCashingPresenter: the LoanInitModel on success
 * and the error text on failure.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.apos.fln.callback.CalculateFeeCallback;
import me.andpay.apos.fln.contract.presenter.FlnCashingPresenter;
import me.andpay.apos.fln.model.LoanInitModel;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class CalculateFeeCallbackCallbackImpl implements CalculateFeeCallback {

    /**
     * Set once by the constructor, and both hooks call it without a null check.
     */
    private FlnCashingPresenter flnCashingPresenter;

    public CalculateFeeCallbackCallbackImpl(FlnCashingPresenter flnCashingPresenter) {
        this.flnCashingPresenter = flnCashingPresenter;
    }

    @Override
    public void calculateSuccess(LoanInitModel loanInitModel) {

        // The model goes to the presenter as delivered; no fields are checked here.
        flnCashingPresenter.onCalculateSuccess(loanInitModel);
    }

    @Override
    public void calculateFailed(String errorMessage) {
        flnCashingPresenter.onCalculateFailed(errorMessage);
    }
}
