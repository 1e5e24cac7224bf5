/*
 * Collects string keys for a learn-more page: QQ and phone talk actions, relayout, showing or
 * hiding a value, a storage host key and a relative page path.
 */
package me.andpay.apos.fln.constant;

public class FlnLearnMoreConstant {
  
  public static final String QQ_LINK = "gotoQQTalk";
  
  public static final String PHONE_LINK = "gotoPhoneTalk";
  
  public static final String RELAYOUT_PAGE = "relayoutPage";
  
  public static final String SHOW_VALUE = "showValue";
  
  public static final String HIDE_VALUE = "hideValue";
  
  public static final String STORAGE_HTTPS_HOST = "storage_https_host";

  public static final String LEARN_MORE_URL = "mobile/mobile_learn_more";
}
