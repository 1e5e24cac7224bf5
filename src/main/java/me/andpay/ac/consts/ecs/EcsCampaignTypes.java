/*
 * Campaign type names; only the full discount type is defined.
 */
package me.andpay.ac.consts.ecs;

public interface EcsCampaignTypes {
    String FULL_DISCOUNT = "full_discount";
}
