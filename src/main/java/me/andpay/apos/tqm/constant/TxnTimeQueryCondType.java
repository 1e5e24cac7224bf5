/*
 * String identifiers for three time-based query conditions: payment, payment CFC and payee.
 */
package me.andpay.apos.tqm.constant;

public class TxnTimeQueryCondType {

  public static String PAYMENT_TIME_QUERY = "paymentTimeQurey";
  
  public static String PAYMENT_CFC_TIME_QUERY = "paymentCFCTimeQurey";
  
  public static String PAYEE_TIME_QUERY = "payeeTimeQurey";
  
}
