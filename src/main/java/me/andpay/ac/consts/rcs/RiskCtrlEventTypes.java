/*
 * Risk-control audit outcome codes: the undecided case is the single letter "A", and each other
 * outcome adds a second letter.
 */
package me.andpay.ac.consts.rcs;

public final class RiskCtrlEventTypes {

  private RiskCtrlEventTypes() {
  }
  
  /**
   * 风控审查结果无法决断,需要人工审核
   */
  public static final String AUDIT_REVIEWING = "A";
  
  /**
   * 风控审查通过
   */
  public static final String AUDIT_PASS = "AP";
  
  /**
   * 风控审查拒绝通过
   */
  public static final String AUDIT_REJECT = "AR";
  
  /**
   *  风控审查挑战,需要客户配合才可达到风控要求
   */
  public static final String AUDIT_CHALLENGE = "AC";
}
