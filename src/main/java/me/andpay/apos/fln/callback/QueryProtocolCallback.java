/*
 * Delivers a protocol as a string, or an error message on failure.
 */
package me.andpay.apos.fln.callback;

public interface QueryProtocolCallback {
    void queryProtocolSuccess(String protocol);
    void queryProtocolFailed(String errorMsg);

}
