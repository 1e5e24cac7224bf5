/*
 * One-letter codes for the sales channel an order comes from. They cover several stores,
 * direct-push POS purchases, boss channels and OEM channels.
 */
package me.andpay.ac.consts.ecs;

public class OrderChannels {
    /**
     * OSS商城
     */
    public final static String OCH_OSS = "D";

    /**
     * HHR商城
     */
    public final static String OCH_HHR = "B";

    /**
     * 安POS商城
     */
    public final static String OCH_APOS = "A";

    /**
     * 直推购买POS
     */
    public final static String OCH_REGISTER = "E";

    /**
     * Letters A through K are each used exactly once across these constants, so a new channel
     * needs a letter outside that range to stay unique.
     */
    public final static String OCH_NPOS = "C";
    /**
     * 安享富
     */
    public final static String OCH_AXF = "G";
    /**
     * 安享富boss
     */
    public final static String OCH_AXF_BOSS = "F";
    /**
     * Amf boss
     */
    public final static String OCH_AMF_BOSS = "H";
    /**
     * HFS商城
     */
    public final static String OCH_HFS = "K";

    /**
     * oem渠道
     */
    public final static String OCH_OEM_JK = "J";

    /**
     * oem渠道
     */
    public final static String OCH_OEM_GY = "I";

}
