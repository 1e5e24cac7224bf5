/*
 * Key and string values for a hardware on/off flag.
 */
package me.andpay.apos.common.webview.constant;

public interface HardWareSwitchConstant {
  String HARDWARE_KEY = "isOpenHareWare";
  String HARDWARE_TRUE = "true";
  String HARDWARE_FALSE = "false";
}
