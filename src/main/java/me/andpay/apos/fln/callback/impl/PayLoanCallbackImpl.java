/*
 * Passes every pay-loan callback straight to FlnCashingPresenter with its argument unchanged. This
 * covers the pay result, the change-bank-account and update-app outcomes, loading the cashing data
 * and updating the default bank account.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
import me.andpay.apos.fln.callback.PayLoanCallback;
import me.andpay.apos.fln.contract.presenter.FlnCashingPresenter;
import me.andpay.apos.fln.model.LoanInitModel;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class PayLoanCallbackImpl implements PayLoanCallback {

    /**
     * Not null-checked, so it must be set at construction before any callback arrives.
     */
    private FlnCashingPresenter flnCashingPresenter;

    public PayLoanCallbackImpl(FlnCashingPresenter presenter) {
        this.flnCashingPresenter = presenter;
    }

    @Override
    public void payLoanSuccess() {
        flnCashingPresenter.onPayLoanSuccess();
    }

    @Override
    public void payLoanFail(String message) {
        flnCashingPresenter.onPayLoanFail(message);
    }

    /**
     * Kept apart from payLoanFail, so the presenter can handle the bank change and app update
     * outcomes each in their own way, with the server message.
     */
    @Override
    public void payLoanChangeBankAccount(String message) {
        flnCashingPresenter.payLoanChangeBankAccount(message);
    }

    @Override
    public void payLoanUpdateApp(String message) {
        flnCashingPresenter.payLoanUpdateApp(message);
    }

    /**
     * The loaded data arrives as a LoanInitModel and is handed on unchanged.
     */
    @Override
    public void getCrashingDataSuccess(LoanInitModel loanInitModel) {
        flnCashingPresenter.getCashingDataSuccess(loanInitModel);
    }

    @Override
    public void getCrashingDataFail(String message) {
        flnCashingPresenter.getCashingDataFail(message);
    }

    @Override
    public void updateDefaultBankSuccess(UpdateDefaultBankAcctResponse response) {
        flnCashingPresenter.updateDefaultBankSuccess(response);
    }

    @Override
    public void updateDefaultBankFail(String message) {
        flnCashingPresenter.updateDefaultBankFail(message);
    }
}
