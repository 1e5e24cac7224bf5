/*
 * NFCS report format as a string: "0" for HTML, "1" for XML.
 */
package me.andpay.ac.consts.ngxds.nfcs;

public class NfcsReportType {
  /**
   * HTML
   */
  public static final String HTML = "0";
  /**
   * XML
   */
  public static final String XML = "1";
}
