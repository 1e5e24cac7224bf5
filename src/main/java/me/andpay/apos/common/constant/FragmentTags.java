/*
 * Holds the key string type plus tag values to pair with it; the key text equals
 * ActivityTags.TAG_INTENT_KEY.
 */
package me.andpay.apos.common.constant;

public class FragmentTags {
  public static final String TAG_INTENT_KEY = "type";

  public static final String PURCHASE_FRAGMENT = "purchase";

  public static final String WECHAT_PURCHASE_FRAGMENT = "wechat";
  
  public static final String FASTPAY_PURCHASE_FRAGMENT = "fastPay";
  
  public static final String MESSAGE_FRAGMENT ="messageFragment";
  
  public static final String FASTLOAN_FRAGMENT ="fastloan";
  
  /**
   * The value wealthWindow does not follow the identifier, so match against the value.
   */
  public static final String CFC_FRAGMENT ="wealthWindow";
  
  public static final String FASTPAY_INTRO ="fastpayintro";
}
