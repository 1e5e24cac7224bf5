/*
 * Codes for member type: "S" is standard and "PT" is partner.
 */
package me.andpay.ac.consts.mbs;

public class MemberTypes {
  
  public static final String STANDARD = "S"; // 标准会员
  
  public static final String PARTNER = "PT"; // 合伙人
}
