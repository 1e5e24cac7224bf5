/*
 * Three-letter voucher type codes for fast-pay refund and cashback transactions.
 */
package me.andpay.ac.consts.cas;

public class CasVoucherTypes {

  public static final String FASTPAY_REFUND_TXN = "FRT";
  public static final String FASTPAY_CASHBACK_TXN = "FCT";

}
