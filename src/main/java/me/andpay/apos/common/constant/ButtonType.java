/*
 * Button type names whose values equal their identifiers exactly, compared case-sensitively.
 */
package me.andpay.apos.common.constant;

public class ButtonType {

  public static final String CARDPAY = "CARDPAY";
  public static final String DZERO = "DZERO";
  public static final String WXPAY = "WXPAY";
  public static final String CALCULATOR = "CALCULATOR";
  public static final String FASTPAY = "FASTPAY";

}
