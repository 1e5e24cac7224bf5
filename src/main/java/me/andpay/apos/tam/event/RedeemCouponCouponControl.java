/*
 * Passes a click on the coupon detail screen to that activity, which performs the redemption
 * itself.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.tam.activity.CouponDeailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RedeemCouponCouponControl extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View targetView) {
        // The cast assumes this controller is bound only to a CouponDeailActivity; any other host
        // throws ClassCastException.
        CouponDeailActivity couponDeailAcivity = (CouponDeailActivity) activity;
        couponDeailAcivity.redeemCoupon();
    }

}
