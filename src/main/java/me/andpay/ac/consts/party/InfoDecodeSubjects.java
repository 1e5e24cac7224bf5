/*
 * Codes for what a decrypt request targets: "01" for a mobile number, "02" for an ID number.
 */
package me.andpay.ac.consts.party;

public class InfoDecodeSubjects {

  /**
   * 解密手机号
   */
  public static final String INFO_DECODE_MOBILE = "01";
  /**
   * 解密证件号
   */
  public static final String INFO_DECODE_IDCARD = "02";
}
