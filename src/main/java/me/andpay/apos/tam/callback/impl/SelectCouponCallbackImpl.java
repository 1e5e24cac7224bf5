/*
 * Forwards the coupon picker's "not used" and "confirm" choices to the purchase fragment passed
 * in, logging the confirmed coupon as pretty-printed JSON first; cancel and shadow taps do nothing
 * here.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.apos.tam.callback.SelectCouponCallback;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.apos.tam.model.LocalCouponInfo;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.LogUtil;

public class SelectCouponCallbackImpl implements SelectCouponCallback {
    private static final String TAG = "SelectCouponCallbackImpl";

    private PurchaseFragment mPurchaseFragment;

    public SelectCouponCallbackImpl(PurchaseFragment mPurchaseFragment) {
        this.mPurchaseFragment = mPurchaseFragment;
    }

    @Override
    public void onNotUsedClicked() {
        mPurchaseFragment.onNotUsedClicked();
    }

    @Override
    public void onConfirmedClicked(LocalCouponInfo localCouponInfo) {
        // The whole coupon is serialized on every confirm only for this debug log, and is then
        // handed on unchanged.
        LogUtil.d(TAG, "localCouponInfo:\n" + JacksonSerializer.newPrettySerializer().serializeAsString(localCouponInfo));
        mPurchaseFragment.onConfirmedClicked(localCouponInfo);
    }

    /**
     * No call reaches the fragment, so whatever coupon choice it already holds stays as it was.
     */
    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onShadowClicked() {

    }
}
