/*
 * Adapts the add-repay-card callback interface to the all-repay-bank presenter. Only the bank
 * account query outcomes are forwarded, with their argument passed straight on; the auth code,
 * account verification and repayment callbacks have empty bodies here.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountResponse;
import me.andpay.apos.fln.callback.FlnAddRepayCardCallback;
import me.andpay.apos.fln.contract.FlnAllRepayBankContract;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class FlnAllRepayBankCallbackImpl implements FlnAddRepayCardCallback{

    /**
     * The constructor accepts null. Each forwarding method checks for it, so a callback that
     * arrives with no presenter is dropped.
     */
    private FlnAllRepayBankContract.Presenter allRepayBankPresenter;

    public FlnAllRepayBankCallbackImpl(FlnAllRepayBankContract.Presenter presenter){
        this.allRepayBankPresenter = presenter;
    }

    @Override
    public void queryRepayBankSuccess(QueryFastDdpBankAccountResponse response) {
        if(allRepayBankPresenter != null){
            allRepayBankPresenter.queryRepayBankSuccess(response);
        }
    }

    @Override
    public void queryRepayBankFail(String message) {
        if(allRepayBankPresenter != null){
            allRepayBankPresenter.queryRepayBankFail(message);
        }
    }

    @Override
    public void sendAuthCodeSuccess(SendFastDdpAuthCodeResponse response) {

    }

    @Override
    public void sendAuthCodeFail(String message) {

    }

    @Override
    public void verifyBankAccountSuccess(VerifyFastDdpBankAccountResponse response) {

    }

    @Override
    public void verifyBankAccountFail(String message) {

    }

    @Override
    public void repayLoanFail(String message) {

    }

    @Override
    public void repayLoanSuccess(RepayLoanResponse response) {

    }
}
