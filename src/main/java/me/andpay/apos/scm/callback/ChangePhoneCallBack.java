/*
 * Reports a phone change, giving the new phone on success or a message on failure.
 */
package me.andpay.apos.scm.callback;

public interface ChangePhoneCallBack {

    void changeSuccess(String phone);

    void changeFaild(String message);

}
