/*
 * Receives ScanIDCardAction results. The front scan and the back check each have success, failure
 * and server-error methods, and the failure and error methods carry a user-facing message.
 */
package me.andpay.apos.scan.callback;

import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.ac.term.api.nglcs.service.basicInfo.VerifyIdCardBackResponse;

public interface ScanIDCardCallback {

    public void getIdCardInfoSuccess(IdCardScanResponse response);
    public void getIdCardInfoFailed(String msg);
    public void verifyIdCardBackSuccess(VerifyIdCardBackResponse verifyIdCardBackResponse);
    public void verifyIdCardBackFailed(String msg);
    public void verifyIdCardBackServerError(String msg);
    public void scanServerError(String msg);
}
