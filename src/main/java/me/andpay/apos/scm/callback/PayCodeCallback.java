/*
 * Delivers a generated static code response, or an error message.
 */
package me.andpay.apos.scm.callback;

import me.andpay.ac.term.api.txn.scancode.GenStaticCodeResp;

public interface PayCodeCallback {

    void getSuccess(GenStaticCodeResp resp);

    void error(String message);

}
