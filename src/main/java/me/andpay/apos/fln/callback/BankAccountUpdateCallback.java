/*
 * Reports bank account updates, with a separate pair of hooks for setting the default account. A
 * failed update carries both an error and a message.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;

public interface BankAccountUpdateCallback {

    void updateSuccess(String message);

    void updateFailed(String errorMsg, String message);

    void updateDefaultFail(String errorMsg);

    void updateDefaultSuccess(UpdateDefaultBankAcctResponse response);

}
