/*
 * Configures the SDK globally by storing server addresses and a public key file name through
 * PrisaliaRunningInfo, and merchant credentials through MerchantParams.
 */
package com.prisalia.sicpaysdk;

import android.content.Context;

import com.prisalia.utils.PrisaliaRunningInfo;

public class PrisaliaSDK {

    public static final int PRISALIA_PRODUCT_ENVIRONMENT = 1;          ///生产环境
    public static final int PRISALIA_TEST_ENVIRONMENT = 0;             ///测试环境

    /**
     * Each environment has an app server, a main server and a public key file name, and both sets
     * are written under the same three keys.
     */
    private static final String DOMAIN_TEST = "http://test.vendor.example/";
    private static final String DOMAIN_APP_TEST = "http://test.vendor.example:8082/";
    private static final String PRISALIA_PUBLIC_KEY_FILE_NAME_TEST = "test_rsa_public_key_2048.pem";

    private static final String DOMAIN = "https://pay.vendor.example/";
    private static final String DOMAIN_APP = "https://verify.vendor.example:8086/";
    private static final String PRISALIA_PUBLIC_KEY_FILE_NAME = "GHT_ROOT.pem";

    //注册环境
    public static void registerRuntimeEnvironment(Context context, int allofPrisaliaSDKRuntimeEnvironment) {
        // Only 0 selects the test set; any other value, not just PRISALIA_PRODUCT_ENVIRONMENT,
        // selects production. Calling again overwrites the three keys, so the last registration
        // wins.
        if (allofPrisaliaSDKRuntimeEnvironment == PRISALIA_TEST_ENVIRONMENT) {
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP", DOMAIN_APP_TEST);
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER", DOMAIN_TEST);
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME", PRISALIA_PUBLIC_KEY_FILE_NAME_TEST);
        } else {
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP", DOMAIN_APP);
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER", DOMAIN);
            PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME", PRISALIA_PUBLIC_KEY_FILE_NAME);
        }
    }

    //注册商户信息
    public static void registerMerchantCode(Context context, String mer_code, String mer_key) {
        // Hands storage to MerchantParams.initMerchantParams with the fourth argument fixed.
        MerchantParams.initMerchantParams(context, mer_code, mer_key, "");
    }
}
