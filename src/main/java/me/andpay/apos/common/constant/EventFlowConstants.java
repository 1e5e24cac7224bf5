/*
 * Name and version strings identifying the card pay event flow.
 */
package me.andpay.apos.common.constant;

public interface EventFlowConstants {
  public static final String CARD_PAY_FLOW_NAME = "cardPay";
  public static final String CARD_PAY_FLOW_VERSION = "1.0";
}
