/*
 * Attribute keys for goods settings. They cover the party set, purchase limits by amount, count,
 * time window and single order, and auto delivery. They also cover activation code count and combo
 * rank, and the special campaign, ID card and activation-code-only flags.
 */
package me.andpay.ac.consts.ecs;

public interface GoodsAttrKeys {

    String PARTY_SET_KEY = "partySetKey";
    String BUY_MAX_AMOUNT = "buyMaxAmount";
    String BUY_MAX_TIMES = "buyMaxTimes";
    String BUY_MAX_TIME_LIMIT = "buyMaxTimeLimit";
    String ONCE_BUY_MAX_AMOUNT = "onceBuyMaxAmount";
    String AUTO_DELIVERY = "autoDelivery";
    String ACTIVE_CODE_NUM = "activeCodeNum";
    String ACTIVE_CODE_COMBO_RANK_CODE = "activeCodeComboRankCode";
    String SPECIAL_CAMPAIGN_IDENTIFY = "specialCampaignIdentify";
    String ID_CARD_IDENTIFY = "idCardIdentify";
    String ONLY_ACTIVE_CODE = "onlyActiveCode";
    /**
     * Same string as EcsCampaignAttrKeys.DISTINCT_TYPE, so goods and campaign attributes share
     * this key name.
     */
    String DISTINCT_TYPE = "distinctType";
}
