/*
 * Holds string constants for push setup: lowercase brand names matched against the device brand,
 * property keys, and prefixes to which the loader appends the app flavor before use.
 */
package me.andpay.apos.push.consts;

public interface PropNames {
    String XIAOMI_BRAND = "xiaomi";
    String HUAWEI_BRAND = "huawei";

    String OPPO_BRAND = "oppo";

    String VIVO_BRAND = "vivo";

    String LUNCHER_ACTION = "luncher_action";
    String LUNCHER_DEFAULT_ACTIVITY_ACTION_PREFIX = "lam.activity.firstpage.activity.";

    String XIAOMI_APP_KEY_PREFIX = "xiaomi_app_key_";
    String XIAOMI_APP_ID_PREFIX = "xiaomi_app_id_";
    String BAIDU_API_KEY_PREFIX = "baidu_api_key_";
    String UMENG_APP_KEY = "umeng_app_key";

    String OPPO_APP_KEY = "oppo_app_key";
    String OPPO_APP_SECRET = "oppo_app_secret";
}
