/*
 * Holds two string constants naming activities, one for order detail and one for order-number
 * help.
 */
package me.andpay.apos.opm;

public class OpmProvider {

  public static final String OPM_ORDERDETAIL_ACTIVITY =
      "opm.orderDetail.activity";
  
  public static final String OPM_ORDER_NO_HELP_ACTIVITY =
      "opm.activity.InputOrderNoHelpActivity";

}
