/*
 * Holds a site key and a switch key for device repairment, plus the string values "1" and "0" that
 * mark the switch on or off.
 */
package me.andpay.apos.scm.constant;

public class DeviceRepairmentConstant {

  public static final String DEVICE_REPAIRMENT_SITE_KEY = "deviceRepairmentSite";

  public static final String DEVICE_REPAIRMENT_SWITCH = "deviceRepairmentSwitch";
  
  public static final String DEVICE_REPAIRMENT_SWITCH_ON = "1";
  
  public static final String DEVICE_REPAIRMENT_SWITCH_OFF = "0";
}
