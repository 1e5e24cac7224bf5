package me.andpay.apos.common.third.payty.payment.constant;

/**
 * 支付方式
 */

public class PayMethodType {

    /* 易联支付 */
    public static final String YI_LIAN_PAY = "yi_lian_pay";

    /* 高汇通支付 */
    public static final String GAO_HUI_TONG_PAY = "gao_hui_tong_pay";
}
