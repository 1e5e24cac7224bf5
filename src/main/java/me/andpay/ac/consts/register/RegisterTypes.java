/*
 * Registration channel codes held as short upper-case strings, compared as exact values; the
 * private constructor keeps the class from being instantiated.
 */
package me.andpay.ac.consts.register;

/**
 * 注册渠道的类型
 * 
 */
public class RegisterTypes {

    /**
     * app、withdrawCash、electricchargeCash、partner 等注册渠道信息定义
     */
    public static final String PARTNER = "PTN";

    /**
     * These are compile-time constants that other classes embed by value, so changing a value
     * needs dependents recompiled.
     */
    public static final String CAMPAIGN = "CAMP";
    
    public static final String MGM = "MGM";

    /**
     * PDT_APOS
     */
    public static final String APOS = "APOS";

    /**
     * APP几个渠道 AXF2.0
     */
    public static final String AXF = "AXF";

    /**
     * H5静默注册
     */
    public static final String H5_BNH = "H5_BNH";

    /**
     * Marketing Framework
     */
    public static final String AMF = "AMF";

    /**
     * Hand Made Marketing，手工营销
     */
    public static final String HMM = "HMM";

    /**
     * SDK Card Cash Withdraw
     */
    public static final String SDK_CCW = "SDK_CCW";

    /**
     * 新搜索移动POS
     */
    public static final String NPOS = "NPOS";

    /**
     * OEM SaaS
     */
    public static final String OEM = "OEM";

    /**
     * 收银台
     */
    public static final String CASHIER = "CASHIER";

    /**
     * Private and empty so no instances are created; every member is static.
     */
    private RegisterTypes() {

    }
}
