/*
 * Letter codes identifying which tracking query service is used to look up a delivery.
 */
package me.andpay.ac.consts.ecs;

public class DeliveryQueryChannels {

    public final static String BAIDU = "A";

    public final static String KUAIDI_100 = "B";

}
