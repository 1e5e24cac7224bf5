/*
 * Parameter keys for order amount and number; "orderNO" ends in capital NO, unlike the partner key
 * "orderNo".
 */
package me.andpay.ac.consts.mbs;

public class OEMUpdateLevelParamKeys {
  public static final String ORDER_AMT = "orderAmt";
  
  public static final String ORDER_NO = "orderNO";
}
