/*
 * Reports applicant queries and info updates. Query outcomes also hand back a
 * QueryApplicantInfoCallback, which the implementation passes on together with the response.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;

public interface ApplicantCallback {

    void queryApplicantInfoSuccess(QueryApplicantInfoCallback callback, QueryApplicantResponse response);

    void queryApplicantInfoFail(QueryApplicantInfoCallback callback);

    void updateInfoSuccess(boolean flag);

    void updateInfoFail(boolean flag, String errorMsg);

}
