/*
 * Relays the result of an applicant-info query to a WaitAuditScreen. A returned EvalResult goes to
 * onUpdateLoanApplicantInfo, and a failure goes to onUpdateLoanApplicantFailed.
 */
package me.andpay.apos.fln.screen.callback;

import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.fln.callback.QueryApplicantInfoCallback;
import me.andpay.apos.fln.screen.WaitAuditScreen;

public class WaitAuditClickCallback implements QueryApplicantInfoCallback{

    private WaitAuditScreen screen;

    /**
     * The screen is not null-checked, so a null argument only fails when a query result arrives.
     */
    public WaitAuditClickCallback(WaitAuditScreen waitAuditScreen){
        this.screen = waitAuditScreen;
    }

    @Override
    public void onQueryApplicantInfo(EvalResult evalResult) {
        screen.onUpdateLoanApplicantInfo(evalResult);
    }

    @Override
    public void onQueryApplicantFailed() {
        screen.onUpdateLoanApplicantFailed();
    }
}
