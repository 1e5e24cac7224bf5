/*
 * Delivers the applicant response for an extended data request, or an error message.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;

public interface QueryExtDataCallback {

    void getExtDataSuccess(QueryApplicantResponse response);

    void getExtDataFailed(String errorMsg);

}
