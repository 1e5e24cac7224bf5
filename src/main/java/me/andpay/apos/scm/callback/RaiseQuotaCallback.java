/*
 * Reports a quota raise as success, or as failure with a message.
 */
package me.andpay.apos.scm.callback;

public interface RaiseQuotaCallback {

    void raiseSuccess();

    void raiseFaild(String message);

}
