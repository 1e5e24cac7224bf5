/*
 * Rule engine rule IDs as dotted, hyphenated strings; each starts with a system prefix such as
 * ac-agw, ac-bts, ac-acms or ac-txn, followed by an optional group and a rule name.
 */
package me.andpay.ac.consts.rms;

/**
 * 规则引擎规则代码定义，命名规则为ac.[系统简码].[规则性质].[子系统简码].[对象代码]
 * <p>
 * 是否采用分层的模式来定义对象代码，根据实际情况确定，这些实际情况包括：该子系统下是否需要分块的概念、
 * 规则的数量、规则的变化频度、规则的变化是否需要平权等。
 *
 */
public final class RuleIds {

  /**
   * Empty private constructor; the class is final and holds only static constants.
   */
  private RuleIds(){}

  /**
   * The fastpay group holds ten rules, from special-rule through dispatch-rule, each prefixed
   * ac-agw.fastpay.
   */
  public static final String AC_AGW_FASTPAY_SPECIAL_RULE = "ac-agw.fastpay.special-rule";

  public static final String AC_AGW_FASTPAY_NORMAL_RULE = "ac-agw.fastpay.normal-rule";

  public static final String AC_AGW_FASTPAY_CUST_INDUS_LIST_RULE = "ac-agw.fastpay.cust-indus-list-rule";

  public static final String AC_AGW_FASTPAY_ISSUER_LIST_RULE = "ac-agw.fastpay.issuer-list-rule";

  public static final String AC_AGW_FASTPAY_ONLINE_MARKET_RULE = "ac-agw.fastpay.online-market-rule";

  public static final String AC_AGW_FASTPAY_TXN_PRODUCT_RULE = "ac-agw.fastpay.txn-product-rule";

  public static final String AC_AGW_FASTPAY_HIGH_QUALITY_RULE = "ac-agw.fastpay.high-quality-rule";

  public static final String AC_AGW_FASTPAY_API_NORMAL_RULE = "ac-agw.fastpay.api-normal-rule";

  public static final String AC_AGW_FASTPAY_TEST_RULE = "ac-agw.fastpay.test-rule";

  public static final String AC_AGW_FASTPAY_DISPATCH_RULE = "ac-agw.fastpay.dispatch-rule";

  /**
   * Unlike the other groups, the ac-bts and ac-acms IDs have no middle segment, so they hold one
   * dot, e.g. ac-bts.bindcard-rule.
   */
  public static final String AC_BTS_BIND_CARD_RULE = "ac-bts.bindcard-rule";

  public static final String AC_BTS_TXN_RULE = "ac-bts.txn-rule";

  public static final String AC_ACMS_AUTHNET_RULE = "ac-acms.authnet-rule";

  /**
   * These are compile-time constants, so other classes embed the string values; changing one needs
   * dependents recompiled.
   */
  public static final String AC_TXN_TXN_SPECIAL_RULE = "ac-txn.txn.special-rule";

  public static final String AC_TXN_TXN_ACQUIRING_RULE = "ac-txn.txn.acquiring-rule";

  public static final String AC_TXN_TXN_FASTPAY_RULE = "ac-txn.txn.fastpay-rule";

  public static final String AC_TXN_TXN_SMART_POS_RULE = "ac-txn.txn.smart-pos-rule";

  public static final String AC_TXN_TXN_WALLET_PAY_RULE = "ac-txn.txn.wallet-pay-rule";

  public static final String AC_TXN_TXN_TEST_RULE = "ac-txn.txn.test-rule";

  public static final String AC_TXN_TXN_DISPATCH_RULE = "ac-txn.txn.dispatch-rule";


}
