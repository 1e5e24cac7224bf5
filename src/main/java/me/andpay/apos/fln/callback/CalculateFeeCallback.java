/*
 * Delivers a fee calculation as a LoanInitModel, or an error message.
 */
package me.andpay.apos.fln.callback;

import me.andpay.apos.fln.model.LoanInitModel;

public interface CalculateFeeCallback {
    void calculateSuccess(LoanInitModel loanInitModel);
    void calculateFailed(String errorMessage);
}
