/*
 * Receives the results of two verification calls: whether verification is needed, with its config,
 * and whether a submitted verification was accepted, each also with failure and network-error
 * outcomes.
 */
package me.andpay.apos.tam.callback;

import me.andpay.ac.term.api.rcs.collect.VerificationConfig;
import me.andpay.ac.term.api.rcs.collect.VerificationResult;

public interface ChallengeElementsCallback {

    void needToVerifySuccess(VerificationConfig config);
    void needToVerifyFail();
    void needToVerifyNetworkError(String errMsg);

    void acceptVerificationSuccess(VerificationResult result);
    void acceptVerificationFail(String errMsg);
    void acceptVerificationNetworkError(String errMsg);
}
