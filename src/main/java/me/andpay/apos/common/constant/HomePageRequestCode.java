package me.andpay.apos.common.constant;

/**
 * @ClassName HomePageRequestCode
 * @Description 请求码
 */
public class HomePageRequestCode {
  /**
   * Must differ from the other request codes handled by the same activity.
   */
  public static int EMERGENCY_CONTACT_REQUEST_CODE = 1001;
  
}
