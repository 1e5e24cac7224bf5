/*
 * Implements ApplyLoanCallback but acts only on loan history results. Those two hooks forward to
 * the activity when it is a LoanRecordActivity. The other six hooks are empty, so application,
 * payment-info and agreement outcomes are discarded.
 */
package me.andpay.apos.fln.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentResult;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.apos.fln.activity.LoanRecordActivity;
import me.andpay.apos.fln.callback.ApplyLoanCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class ApplyLoanCallbackImpl implements ApplyLoanCallback {

    /**
     * Any TiActivity may be passed in, but only a LoanRecordActivity ever receives calls.
     */
    private TiActivity tiActivity;

    public ApplyLoanCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    /**
     * Left empty, so an application result delivered here has no effect.
     */
    @Override
    public void applyLoanSuccess() {

    }

    @Override
    public void applyLoanFail(String errorMsg) {

    }

    @Override
    public void queryPaymentInfoSuccess(QueryPaymentResult result) {

    }

    @Override
    public void queryPaymentInfoFail(String errorMsg) {

    }

    @Override
    public void queryLoanAgreementSuccess(QueryAgreementResponse response, AgreementConfig config) {

    }

    @Override
    public void queryLoanAgreementFail(String errorMsg) {

    }

    @Override
    public void queryLoanHistorySuccess(List<LoanRecord> list) {
        // Because of the instanceof check, a non-matching activity or a null one silently ignores
        // the history list.
        if (tiActivity instanceof LoanRecordActivity) {
            ((LoanRecordActivity) tiActivity).queryLoanHistorySuccess(list);
        }
    }

    @Override
    public void queryLoanHistoryFail() {
        // The same guard applies to the failure signal, which carries no message to forward.
        if (tiActivity instanceof LoanRecordActivity) {
            ((LoanRecordActivity) tiActivity).queryLoanHistoryFail();
        }
    }
}
