/*
 * Status codes "0" to "4" for a manual commission application: new, rejected, manual approval,
 * approved, approval rejected.
 */
package me.andpay.ac.consts.partner;

public class ManualCommissionApplyStatues {

  /**
   * 0：新建
   */
  public static final String NEW = "0";

  /**
   * 1：驳回
   */
  public static final String REJECT = "1";

  /**
   * 2：人工审批中
   */
  public static final String PSSS = "2";

  /**
   * 3：审批
   */
  public static final String AUDIT = "3";
  
  /**
   * 4：审批驳回
   */
  public static final String AUDIT_REJECT = "4";
  
}
