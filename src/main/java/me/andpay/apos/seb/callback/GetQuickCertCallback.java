/*
 * Reports a quick certification result: the response on success, or an error message on failure.
 */
package me.andpay.apos.seb.callback;

import me.andpay.ac.term.api.open.QuickCertResp;

public interface GetQuickCertCallback {
    void getSuccess(QuickCertResp quickCertResp);

    void getFailed(String errMsg);
}
