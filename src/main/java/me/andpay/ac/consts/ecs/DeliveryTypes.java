/*
 * Delivery type codes; only the general express type "E" is defined.
 */
package me.andpay.ac.consts.ecs;

public class DeliveryTypes {
    /**
     * 通用快递
     */
    public final static String DT_EXPR = "E";
}
