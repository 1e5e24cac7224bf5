/*
 * Signals whether uploading an offline repayment mark succeeded; a failure carries a message.
 */
package me.andpay.apos.fln.callback;

public interface UploadRepayProofCallback {

    void uploadOfflineMarkSuccess();

    void uploadOffineMarkFailed(String msg);
}
