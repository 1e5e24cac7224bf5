/*
 * Single-letter codes for the state of a loan application, with checks mapping a status to
 * auditing, disapproved or approved; each check ignores case and returns false for null.
 */
package me.andpay.ac.consts.loan.mb;

public class ApplyStatuses {
  // 初始
  public static final String INIT = "I";
  // 支付宝
  // 被支付宝风控拒绝
  public static final String REFUSED_BY_ALIPAY = "F";
  // 被支付宝审批反馈拒绝
  public static final String DISAPPROVED_BY_ALIPAY = "D";
  public static final String APPROVED_BY_ALIPAY = "A";
  // 被支付宝受理
  public static final String ACCEPTED_BY_ALIPAY = "R";
  
  public static boolean isAuditing(String status){
	  return ACCEPTED_BY_ALIPAY.equalsIgnoreCase(status);
  }
  
  /**
   * Two separate codes, "F" and "D", both count as disapproved.
   */
  public static boolean isDisapproved(String status){
	 return REFUSED_BY_ALIPAY.equalsIgnoreCase(status) || DISAPPROVED_BY_ALIPAY.equalsIgnoreCase(status);
  }
  
  public static boolean isApproved(String status){
	  return APPROVED_BY_ALIPAY.equalsIgnoreCase(status);
  }
}
