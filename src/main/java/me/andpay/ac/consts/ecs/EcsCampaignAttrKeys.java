/*
 * Attribute keys for campaign settings: discount value and amount, goods ids, distinct type and
 * party set.
 */
package me.andpay.ac.consts.ecs;

public interface EcsCampaignAttrKeys {
    String DISCOUNT_VALUE = "discountValue";
    String DISCOUNT_AMT = "discountAmt";
    String GOODS_IDS = "goodsIds";
    String DISTINCT_TYPE = "distinctType";
    String PARTY_SET = "partySet";
}
