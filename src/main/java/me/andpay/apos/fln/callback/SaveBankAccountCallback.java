/*
 * Signals whether saving a bank account succeeded; a failure carries an error message.
 */
package me.andpay.apos.fln.callback;

public interface SaveBankAccountCallback {
    void onSaveSuccess();
    void onSaveFailed(String errMessage);
}
