/*
 * Codes "0" to "2" label a payment mismatch: amounts differ, or only one of two deductions
 * succeeded.
 */
package me.andpay.ac.consts.ngips;

public class ErrorPaymentTypes {
  /**
   * 金额不匹配
   */
  public static final String MISMATCHED_AMT = "0";
  /**
   * 远程扣款成功，金账户扣款失败
   */
  public static final String PAYMENT_SUCCESS_REMOTE_FAIL = "1";
  /**
   * 金账户扣款成功，远程扣款失败
   */
  public static final String PAYMENT_FAIL_REMOTE_SUCCESS = "2";
}
