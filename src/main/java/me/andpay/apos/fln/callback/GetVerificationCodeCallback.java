/*
 * Signals whether requesting a verification code succeeded; a failure carries a message.
 */
package me.andpay.apos.fln.callback;

public interface GetVerificationCodeCallback {
    void getVerificationSuccess();

    void getVerificationFaild(String msg);
}
