/*
 * Forwards applicant extra-data query results to the screen it was created with, casting it to
 * PrepareScreen or LoanAfterScreen to reach their handlers. Any other AbstractIndexScreen
 * subclass, or a null screen, fails both instanceof tests and receives nothing.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.callback.QueryExtDataCallback;
import me.andpay.apos.fln.screen.LoanAfterScreen;
import me.andpay.apos.fln.screen.PrepareScreen;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryExtDataCallbackImpl implements QueryExtDataCallback {

    private AbstractIndexScreen indexScreen;

    public QueryExtDataCallbackImpl(AbstractIndexScreen indexScreen) {
        this.indexScreen = indexScreen;
    }

    @Override
    public void getExtDataSuccess(QueryApplicantResponse response) {
        // PrepareScreen is tested first, and only one handler runs per result.
        if (indexScreen instanceof PrepareScreen) {
            ((PrepareScreen) indexScreen).onGetExtDataSuccess(response);
        } else if (indexScreen instanceof LoanAfterScreen) {
            ((LoanAfterScreen) indexScreen).onGetExtDataSuccess(response);
        }
    }

    @Override
    public void getExtDataFailed(String message) {
        // The failure message is not passed on, since both screens' failure handlers take no
        // argument.
        if (indexScreen instanceof PrepareScreen) {
            ((PrepareScreen) indexScreen).onGetExtDataFailed();
        } else if (indexScreen instanceof LoanAfterScreen) {
            ((LoanAfterScreen) indexScreen).onGetExtDataFailed();
        }
    }
}
