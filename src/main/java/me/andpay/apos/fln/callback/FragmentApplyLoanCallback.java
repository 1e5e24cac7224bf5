/*
 * Reports a loan application: the server response on success, an error message otherwise.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanResponse;

public interface FragmentApplyLoanCallback {
    void applyLoanSuccess(ApplyLoanResponse response);

    void applyLoanFail(String errorMsg);
}
