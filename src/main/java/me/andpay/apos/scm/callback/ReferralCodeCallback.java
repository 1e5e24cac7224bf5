/*
 * Reports a referral code binding as success, or as failure with a message.
 */
package me.andpay.apos.scm.callback;

public interface ReferralCodeCallback {

    void bindReferralCodeSuccess();

    void bindReferralCodeFail(String msg);

}
