/*
 * Reports a bank account query: the full response on success, an error message otherwise.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.bankacct.QueryBankAccountResponse;

public interface AllBankCallback {
    void getSuccess(QueryBankAccountResponse response);
    void getFail(String errorMsg);
}
