/*
 * Outcome hooks for paying out a loan, updating the default bank account and loading cashing data.
 * Besides success and failure, a payout can ask the user to change the bank account or to update
 * the app, each with a message.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.bankacct.UpdateDefaultBankAcctResponse;
import me.andpay.apos.fln.model.LoanInitModel;

public interface PayLoanCallback {

    void payLoanChangeBankAccount(String message);

    void payLoanUpdateApp(String message);

    void payLoanSuccess();

    void payLoanFail(String errorMsg);

    void updateDefaultBankSuccess(UpdateDefaultBankAcctResponse response);

    void updateDefaultBankFail(String message);

    void getCrashingDataSuccess(LoanInitModel loanInitModel);

    void getCrashingDataFail(String message);

}
