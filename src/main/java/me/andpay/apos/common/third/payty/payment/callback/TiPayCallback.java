/*
 * Receives a payment outcome: failure with a message, or success with a result map.
 */
package me.andpay.apos.common.third.payty.payment.callback;

import java.util.Map;

public interface TiPayCallback {

    /* 支付失败 */
    void payFailed(String errorMsg);

    /* 支付成功 */
    void paySuccess(Map<String ,Object> infoMap);



}
