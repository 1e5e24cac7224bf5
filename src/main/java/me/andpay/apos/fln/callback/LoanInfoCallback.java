/*
 * Outcome hooks for acknowledging completion, paying and repaying a loan. A failed repayment also
 * lists the names of the fees that failed.
 */
package me.andpay.apos.fln.callback;

import java.util.List;

public interface LoanInfoCallback {

    void ackCompleteLoanSuccess();

    void ackCompleteLoanFail();

    void payLoanSuccess();

    void payLoanFail(String errorMsg);

    void repayLoanSuccess();

    void repayLoanFail(String errorMsg, List<String> failFeeNames);

}
