/*
 * Callback for the privacy agreement screen: once saving the user's agreement completes,
 * setPrivacyAgreeComplete tells the PrivacyActivity given at construction. That activity must be
 * non-null because it is used without a check.
 */
package me.andpay.apos.common.callback.impl;

import me.andpay.apos.common.activity.PrivacyActivity;
import me.andpay.apos.common.callback.PrivacyAgreeCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class PrivacyAgreeCallbackImpl implements PrivacyAgreeCallback {

    private PrivacyActivity mPrivacyActivity;

    public PrivacyAgreeCallbackImpl(PrivacyActivity mPrivacyActivity) {
        this.mPrivacyActivity = mPrivacyActivity;
    }

    @Override
    public void setPrivacyAgreeComplete() {
        mPrivacyActivity.setPrivacyAgreeComplete();
    }

    @Override
    public void hasPrivacyAgree(boolean isAgree) {

    }
}
