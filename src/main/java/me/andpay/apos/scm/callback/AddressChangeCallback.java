/*
 * Reports an address change as success, or as failure with a message.
 */
package me.andpay.apos.scm.callback;

public interface AddressChangeCallback {

    void changeSuccess();

    void changeFaild(String message);

}
