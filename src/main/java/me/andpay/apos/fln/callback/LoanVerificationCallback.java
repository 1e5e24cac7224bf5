/*
 * Reports two verification requests: fetching the verification config and sending an auth code.
 * Each success passes the server object, and each failure passes an error message.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.pay.VerificationConfig;

public interface LoanVerificationCallback {
    void getVerificationStatusSuccess(VerificationConfig config);
    void getVerificationStatusFailed(String errorMsg);

    void sendAuthCodeSuccess(SendAuthCodeResponse response);
    void sendAuthCodeFailed(String errorMsg);

}
