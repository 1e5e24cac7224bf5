package me.andpay.apos.common.constant;

/**
 * 芝麻相关常量
 */
public interface ZMXYConstants {
    /*** 芝麻信用appId */
    String KEY_ZMXY_APPID = "zmxyAppId";
    /** 写死的默认应用号。 */
    String DEFAULT_ZMXY_APPID = "YOUR_ZMXY_APP_ID";
}
