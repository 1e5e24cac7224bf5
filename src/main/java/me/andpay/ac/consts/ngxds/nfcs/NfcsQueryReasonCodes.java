/*
 * Two-digit string codes giving the reason for an NFCS query, from post-loan management "01" to
 * financial regulation "08". The values are "01", "02", and then "04" through "08".
 */
package me.andpay.ac.consts.ngxds.nfcs;

public class NfcsQueryReasonCodes {
  /**
   * 贷后管理
   */
  public static final String POST_LOAN = "01";
  /**
   * 贷前调查
   */
  public static final String PRE_LOAN_INVESTIGATION = "02";
  /**
   * 担保资格审查
   */
  public static final String GUARANTEE_AUDIT = "04";
  /**
   * 争议核查
   */
  public static final String DISPUTE = "05";
  /**
   * 本人查询
   */
  public static final String SELF_QUERY = "06";
  /**
   * 司法查询
   */
  public static final String JUDICIAL_INQUIRY = "07";
  /**
   * 金融监管
   */
  public static final String FINANCIAL_REGULATORY = "08";
}
