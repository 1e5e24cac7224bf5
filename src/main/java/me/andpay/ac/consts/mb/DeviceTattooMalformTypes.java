/*
 * Digit codes for why a device tattoo is malformed: an unsupported OS, or no key tattoo values on
 * iOS or on Android.
 */
package me.andpay.ac.consts.mb;

public class DeviceTattooMalformTypes {
  // 不支持的操作系统
  public static final String UNSUPPORTED_OS = "0";

  // iOS，未找到 keyTattooValues
  public static final String NOT_FOUND_IOS_KEY_TATTOO_VALUES = "1";

  // Android，未找到 keyTattooValues
  public static final String NOT_FOUND_ANDROID_KEY_TATTOO_VALUES = "2";
}
