/*
 * Two default-mode codes, "1" and "2"; the private constructor keeps the class to its constants
 * alone.
 */
package me.andpay.ac.consts.term;

/**
 * 合作方信息 - D0 - 配置默认选项
 *
 */
public class GlobalDefaultT0SettleFlags {

  private GlobalDefaultT0SettleFlags() {
    super();
  }

  /**
   * 由团队配置决定是否开启D0
   */
  public static final String PARTY_CONFIG = "1";

  /**
   * 强制开启D0
   */
  public static final String FORCE_OPEN = "2";
}
