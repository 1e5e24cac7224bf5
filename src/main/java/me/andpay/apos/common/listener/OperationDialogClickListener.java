/*
 * Interface with two no-argument callbacks, one for confirming a dialog and one for cancelling it.
 */
package me.andpay.apos.common.listener;

public interface OperationDialogClickListener {

    public void onSureButtonClick();

    public void onCancelButtonClick();
}
