/*
 * Logistics company codes; one four-letter code is defined.
 */
package me.andpay.ac.consts.ecs;

public class LogisticsCodes {
    /**
     * 顺丰物流
     */
    public final static String LC_SFWL= "SFWL";
}
