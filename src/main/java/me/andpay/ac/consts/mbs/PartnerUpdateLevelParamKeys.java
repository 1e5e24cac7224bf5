/*
 * Parameter keys for a partner level update, covering the transaction, order, chain member,
 * partner number and the referrer before and after a change; keys are case-sensitive.
 */
package me.andpay.ac.consts.mbs;

public class PartnerUpdateLevelParamKeys {
  public static final String XYT_REF_NO = "XYTRefNo";

  public static final String TXN_ID = "txnId";

  public static final String ORDER_NO = "orderNo";

  public static final String ORDER_AMT = "orderAmt";

  public static final String CHAIN_MEMBER_ID = "chainMemberId";

  public static final String CHANGE_PARTNER_NO = "changePartnerNo";

  public static final String BEFORE_REFERRER_ID = "beforeReferrerId";

  public static final String AFTER_REFERRER_ID = "afterReferrerId";
}
