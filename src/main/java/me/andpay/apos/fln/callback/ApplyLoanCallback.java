/*
 * Success and failure hooks for four loan requests: applying, querying payment info, fetching the
 * agreement with its config, and listing loan history. Most failure hooks carry a message, but the
 * history failure hook takes none.
 */
package me.andpay.apos.fln.callback;

import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.service.agreement.QueryAgreementResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentResult;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;

public interface ApplyLoanCallback {

    void applyLoanSuccess();

    void applyLoanFail(String errorMsg);

    void queryPaymentInfoSuccess(QueryPaymentResult result);

    void queryPaymentInfoFail(String errorMsg);

    void queryLoanAgreementSuccess(QueryAgreementResponse response, AgreementConfig config);

    void queryLoanAgreementFail(String errorMsg);

    void queryLoanHistorySuccess(List<LoanRecord> list);

    void queryLoanHistoryFail();

}
