/*
 * Holds one type code, "0", for mobile data logs.
 */
package me.andpay.ac.consts.mb;

public class DapTypes {
  
  public static final String MOBILE_DATA_LOG = "0";
}
