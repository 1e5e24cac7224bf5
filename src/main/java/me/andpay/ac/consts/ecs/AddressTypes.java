/*
 * Address type codes telling anonymous addresses ("0") from real-name addresses ("1").
 */
package me.andpay.ac.consts.ecs;

public class AddressTypes {
    /**
     * 匿名地址
     */
    public final static String AT_ANONYMOUS = "0";
    /**
     * 实名地址
     */
    public final static String AT_REALNAME = "1";
}
