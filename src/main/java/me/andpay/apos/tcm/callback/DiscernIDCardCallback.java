/*
 * Receives the result of ID card recognition: an error message on failure, or the
 * IdCardScanResponse on success.
 */
package me.andpay.apos.tcm.callback;

import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;

public interface DiscernIDCardCallback {

    public void discernIDCardFaild(String errMsg);

    public void discernIDCardSuccess(IdCardScanResponse rsp);
}
