/*
 * Success and failure hooks for four repayment-card requests: querying the card's bank, verifying
 * the bank account, sending an auth code, and repaying the loan. Each success hook receives its
 * server response, and each failure hook receives only an error message.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.repay.QueryFastDdpBankAccountResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanResponse;
import me.andpay.ac.term.api.nglcs.service.repay.SendFastDdpAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.VerifyFastDdpBankAccountResponse;

public interface FlnAddRepayCardCallback {

    void queryRepayBankSuccess(QueryFastDdpBankAccountResponse response);

    void queryRepayBankFail(String errorMsg);

    void verifyBankAccountSuccess(VerifyFastDdpBankAccountResponse response);

    void verifyBankAccountFail(String errorMsg);

    void sendAuthCodeSuccess(SendFastDdpAuthCodeResponse response);

    void sendAuthCodeFail(String errorMsg);

    void repayLoanSuccess(RepayLoanResponse response);

    void repayLoanFail(String errorMsg);

}
