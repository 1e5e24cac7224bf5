/*
 * Holds attribute keys for a request URL and the credit parameters.
 */
package me.andpay.apos.scm.constant;

public class YeePayCreditConstant {

  public static final String REQUEST_URL_ATTR = "requestURLParam";
  public static final String YEEPAY_CREDIT_PARAMS_ATTR ="yeepayCreditParams";
}
