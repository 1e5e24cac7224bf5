/*
 * Single-digit shipment tracking states, from collected and in transit through delivering, signed
 * for, problem, return-signed and returned.
 */
package me.andpay.ac.consts.ecs;

/**
 * Codes run 0 to 6 but not in shipment order: DELIVERING is "0" while EMBRACED is "1" and SENDING
 * is "5".
 */
public class DeliveryStates {
    /**
     * 派送中
     */
    public final static String DELIVERING = "0";
    /**
     * 已揽件
     */
    public final static String EMBRACED = "1";
    /**
     * 疑难件
     */
    public final static String TROUBLE = "2";
    /**
     * 已签收
     */
    public final static String SIGN_RECEIVE = "3";
    /**
     * 已退签
     */
    public final static String RETURN_SIGN = "4";
    /**
     * 在途中
     */
    public final static String SENDING = "5";
    /**
     * 已退回
     */
    public final static String RETURN = "6";
}
