/*
 * String keys for an order's tunnel data, holding coupon codes, coupon infos and campaign infos.
 */
package me.andpay.ac.consts.ecs;

public class OrderTunneDataKeys {

    public final static String COUPON_CODES = "couponCodes";

    public final static String COUPON_INFOS = "couponInfos";


    public final static String CAMPAIGN_INFOS = "campaignInfos";

}
