/*
 * Weex module names written as lowercase hyphenated identifiers that begin with a "mw-" or "apw-"
 * prefix.
 */
package me.andpay.apos.common.constant;

public class WeexModuleNames {

    /**
     * 刷卡旅行
     */
    public static final String MW_MPAY = "mw-mpay";

    /**
     * 百宝箱
     */
    public static final String MW_APOS_HOME = "mw-apos-home";

    public static final String APW_CAC = "apw-cac";

    /*** dataCenter */
    public static final String APW_DHC = "apw-dhc";

    public static final String MW_CSP = "mw-csp";
}
