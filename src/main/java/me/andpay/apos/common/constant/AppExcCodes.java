/*
 * Groups exception code strings in an interface, so implementing classes inherit them unqualified.
 * Every code shares the LCS. prefix.
 */
package me.andpay.apos.common.constant;

/**
 * @ClassName AppExcCodes
 * @Description 应用层异常码常量
 */

public interface AppExcCodes {
  
  
  /**
   * 银行账号未验证
   */
  public static final String BANK_ACCOUNT_NOT_VERIFIED = "LCS.005";
  
  /**
   * 银行账号不支持
   */
  public static final String BANK_ACCOUNT_NOT_SUPPORTED = "LCS.006";
  
  public static final String APOS_VERSION_NOT_SUPPORTED = "LCS.007";

}
