/*
 * Contract for starting a third-party payment from an Activity and reporting through
 * TiPayCallback.
 */
package me.andpay.apos.common.third.payty.payment.base;

import android.app.Activity;

import java.util.Map;

import me.andpay.apos.common.third.payty.payment.callback.TiPayCallback;

/**
 * 支付接口
 */

public interface TiPay {

    void pay(Activity activity, Map<String, Object> params, TiPayCallback tiPayCallback);

}
