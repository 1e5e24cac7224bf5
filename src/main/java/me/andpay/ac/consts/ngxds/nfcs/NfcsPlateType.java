/*
 * Two string codes, "1" and "3", for NFCS plate types.
 */
package me.andpay.ac.consts.ngxds.nfcs;

public class NfcsPlateType {
  /**
   * 机构
   */
  public static final String ORGANIZATION = "1";
  /**
   * 专用版
   */
  public static final String SPECIAL = "3";
}
