/*
 * Two-digit reason codes for a QH query. The same reasons carry different codes than in
 * NfcsQueryReasonCodes, so the two sets can't be swapped: post-loan is "03" here but "01" there.
 */
package me.andpay.ac.consts.ngxds.qh;

public class QhQueryReasonCodes {
  /**
   * 01:贷前调查
   */
  public static final String PRE_LOAN_INVESTIGATION = "01";
  /**
   * 02:贷款审批
   */
  public static final String LOAN = "02";
  /**
   * 03:贷后管理
   */
  public static final String POST_LOAN = "03";
  /**
   * 04:本人查询
   */
  public static final String SELF_QUERY = "04";
  /**
   * 05:争议核查
   */
  public static final String DISPUTE = "05";
  /**
   * 99：其他
   */
  public static final String OTHER = "99";
}
