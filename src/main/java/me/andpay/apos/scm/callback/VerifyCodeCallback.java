/*
 * Reports a verify code send as success, as failed, or as an error with a message.
 */
package me.andpay.apos.scm.callback;

public interface VerifyCodeCallback {

    void onSendVerifyCodeSuccess();

    void onSendVerifyCodeFailed(String message);

    void onError(String message);

}
