package com.prisalia.sicpaysdk;

import android.content.Context;

import com.prisalia.utils.PrisaliaRunningInfo;

/**
 * 注册的商户信息，请求报文头和签名使用。
 */
public class MerchantParams {

    public static String MERCHANT_CODE;
    public static String MERCHANT_KEY;
    public static String CHILD_MERCHANT_CODE;

    public static void initMerchantParams(Context context, String merchantCode, String merchantKey, String childMerchantCode) {
        MERCHANT_CODE = merchantCode;
        MERCHANT_KEY = merchantKey;
        CHILD_MERCHANT_CODE = childMerchantCode;
        PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_MERCHANT_CODE", merchantCode);
    }
}
