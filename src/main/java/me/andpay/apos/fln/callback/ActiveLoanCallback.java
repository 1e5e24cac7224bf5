/*
 * Receives the outcome of activating a credit line: the server response on success, or an error
 * message.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineResponse;

public interface ActiveLoanCallback {

    void activeLoanSuccess(ActiveCreditLineResponse response);

    void activeLoanFail(String errorMsg);

}
