/*
 * Signals whether saving face images succeeded; a failure carries an error message.
 */
package me.andpay.apos.fln.callback;

public interface SaveFaceImgsCallback {
    void onSaveSuccess();
    void onSaveFailed(String errMessage);
}
