/*
 * Single-letter codes naming the kind of account a payment goes to, with "U" when the kind is
 * unknown.
 */
package me.andpay.ac.consts.loan.mb;

public class PayAccountTypes {
  // 支付宝账户
  public static final String ALIPAY = "A";
  // 本行卡
  public static final String MY_BANK = "M";
  // 外行卡
  public static final String OUT_BANK = "O";
  // 未知账户
  public static final String UNKNOWN = "U";
}
