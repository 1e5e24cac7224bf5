/*
 * Key names of app-wide terminal switches that turn Weex-based modules and the home page on or
 * off.
 */
package me.andpay.apos.common.constant;

/**
 * 手机端全局参数
 */

public final class TermParamsConstant {

    /**
     * Private and empty, so the class only holds constants and is never instantiated.
     */
    private TermParamsConstant(){

    }

    /***Weex应用开关(模块)*/
    public static final String KEY_WEEX_APP_SWITCH = "weexAppSwitch";

    /***Weex数据中心开关(模块)*/
    public static final String KEY_WEEX_DHC_APP_SWITCH = "weexDhcSwitch";

    /***Weex首页开关*/
    public static final String KEY_WEEX_HOME_APP_SWITCH = "weexHomeSwitch";

}
