/*
 * Risk-control business type codes; the private constructor keeps the class uninstantiable.
 */
package me.andpay.ac.consts.rcs;

public final class RiskCtrlBizTypes {

  private RiskCtrlBizTypes() {
  }

  /**
   * 交易类型
   */
  public static final String TXN = "TXN";

  /**
   * 增值类型，如借款、还款等静默授权
   */
  public static final String VAS = "VAS";

}
