/*
 * Holds a campaign marker and route strings. Both BANNER_ routes share one scheme and router
 * prefix, while CREDIT_CARD_APPLY is a bare path.
 */
package me.andpay.apos.common.constant;

public class HomeFragmentConstant {
  
  //首页营销活动标记
  public  static final String COMMON_CAMPAGIN ="common_campaign";
  
  public static final String BANNER_CREDIT = "app://urlrouter/ci/credit";
  
  public static final String BANNER_FASTLOAN = "app://urlrouter/fln/fastloan";
  
  public static final String CREDIT_CARD_APPLY = "/creditCard/apply";

}
