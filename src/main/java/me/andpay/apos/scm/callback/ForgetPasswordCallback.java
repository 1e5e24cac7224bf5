/*
 * Reports a verify code send as success, as too frequent, or as failed with a message.
 */
package me.andpay.apos.scm.callback;

public interface ForgetPasswordCallback {

    void sendVerifyCodeSuccess();
    void sendVerifyCodeFrequent();
    void sendVerifyCodeFailed(String msg);

}
