package me.andpay.apos.tam.callback;

import me.andpay.apos.tam.model.LocalCouponInfo;

/**
 * Receives the user's action on coupon selection: confirming a chosen coupon, not using one,
 * cancelling, or tapping the shadow.
 */
public interface SelectCouponCallback {
    void onConfirmedClicked(LocalCouponInfo localCouponInfo);
    void onNotUsedClicked();
    void onCancelClicked();
    void onShadowClicked();
}
