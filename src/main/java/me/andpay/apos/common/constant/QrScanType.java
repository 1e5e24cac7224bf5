/*
 * String tags naming what a scanned QR code is for: Bluetooth, ecard or coupon.
 */
package me.andpay.apos.common.constant;

public class QrScanType {
  
  public static final String ST_BLUETOOTH = "bluetooth";
  
  public static final String ST_ECARD = "ecard";
  
  public static final String ST_COUPON = "coupon";

}
