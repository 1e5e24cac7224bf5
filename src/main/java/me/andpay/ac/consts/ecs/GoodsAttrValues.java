/*
 * Attribute values for goods; the one constant names a new-year campaign.
 */
package me.andpay.ac.consts.ecs;

public interface GoodsAttrValues {
    String NEW_YEAR_CAMAPIGN = "newYearCampaign";

}
