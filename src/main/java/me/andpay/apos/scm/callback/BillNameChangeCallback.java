/*
 * Reports a bill name change as success, or as failure with a message.
 */
package me.andpay.apos.scm.callback;

public interface BillNameChangeCallback {

    void changeSuccess();

    void changeFaild(String message);

}
