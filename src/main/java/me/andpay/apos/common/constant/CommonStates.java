package me.andpay.apos.common.constant;

/**
 * @ClassName: CommonStates
 * @Description: 通用标志
 */
public class CommonStates {
  public static final String TRUE = "1"; // 真
  public static final String FAULT = "0"; // 假
  /**
   * Third state meaning nothing was chosen, distinct from both "1" and "0".
   */
  public static final String NONE = "-1"; // 未选择
}
