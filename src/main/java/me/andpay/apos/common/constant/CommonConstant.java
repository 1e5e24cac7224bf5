/*
 * Holds string flags and Alipay result codes; the private constructor keeps the class from being
 * instantiated.
 */
package me.andpay.apos.common.constant;

public final class CommonConstant {

  private CommonConstant() {}

  public static final String TRUE = "1";

  public static final String FALSE = "0";

  public static final String CAMPAIGN_PIC_X2 = "X2";

  /**
   * This is the key under which a result status is read. Only 9000 is named as success; the other
   * codes are given by number alone.
   */
  public static final String ALIPAY_RESULT_STATUS = "resultStatus";

  public static final String ALIPAY_SUCCESS_STATUS = "9000";

  public static final String ALIPAY_STATUS_4000 = "4000";

  public static final String ALIPAY_STATUS_5000 = "5000";

  public static final String ALIPAY_STATUS_8000 = "8000";

  public static final String ALIPAY_STATUS_6001 = "6001";

  public static final String ALIPAY_STATUS_6002 = "6002";

  public static final String ALIPAY_STATUS_6004 = "6004";
}
