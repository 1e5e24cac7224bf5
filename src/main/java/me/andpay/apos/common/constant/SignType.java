/*
 * Tags telling a transaction signature apart from a registration signature.
 */
package me.andpay.apos.common.constant;

public class SignType {
  
  public static final String TXN_SIGN = "txn_sign";
  
  public static final String REGISTER_SIGN = "register_sign";
  

}
