/*
 * Product flavor strings in lowercase, flag and name forms; the flag and name hold identical text.
 */
package me.andpay.apos.common.constant;

/**
 * 产品类型相关常量
 */
public final class FlavorConstants {
    
  /**
   * Upper-case APP_CHANNEL, unlike ConfigAttrNames.APP_CHANNEL's app_channel; keys are
   * case-sensitive.
   */
  public static final String FLAVOR_KEY = "APP_CHANNEL";
  
  public static final String NPOS = "npos";
  public static final String NPOS_FLAG = "NPOS";
  public static final String NPOS_NAME = "NPOS";
  
  
  public static final String APOS = "apos";
  public static final String APOS_FLAG = "APOS";
  public static final String APOS_NAME = "APOS";


}
