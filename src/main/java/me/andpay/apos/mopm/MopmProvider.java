/*
 * Holds one shared string constant naming the merchant order pay activity.
 */
package me.andpay.apos.mopm;

public class MopmProvider {
  
    public static final String MOPM_ORDER_PAY_ACTIVITY =
      "mopm.activity.MerchantOrderPayAcitivity";
    
    
}
