package me.andpay.apos.common.third.payty.payment.constant;

/**
 * 接入商户的sdk代号
 */

public class ClientSDKCode {

    /**易联sdk*/
    public static final String YI_LIAN_SDK_CODE = "01";

    /**高汇通*/
    public static final String GAO_HUI_TONG_SDK_CODE = "02";

}
