/*
 * Holds the string keys for a view name's extra data: brand code, login state, real-name state,
 * test-account state and permissions.
 */
package me.andpay.apos.lam.task.vcfg.constant;

public class ViewNameExtDataKeys {

    /**
     * 品牌编码
     */
    public static final String BRAND_CODE = "brandCode";

    /**
     * 登录状态
     */
    public static final String IS_LOGIN = "isLogin";

    /**
     * 实名状态
     */
    public static final String IS_REAL_NAME = "isRealName";

    /**
     * 测试账号状态
     */
    public static final String IS_TEST_ACCOUNT = "isTestAccount";

    /**
     * 权限信息
     */
    public static final String PERMISSIONS = "permissions";
}
