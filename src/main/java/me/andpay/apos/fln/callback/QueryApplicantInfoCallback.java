/*
 * Receives the evaluation result of an applicant query, or a bare failure signal.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;

public interface QueryApplicantInfoCallback {
    void onQueryApplicantInfo(EvalResult evalResult);
    void onQueryApplicantFailed();
}
