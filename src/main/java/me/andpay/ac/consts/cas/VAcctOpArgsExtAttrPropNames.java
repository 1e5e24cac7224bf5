/*
 * Holds one extended-attribute property name; the private constructor blocks instantiation.
 */
package me.andpay.ac.consts.cas;

public final class VAcctOpArgsExtAttrPropNames {

  /** 是否自动增加虚拟账户编码 */
  public static final String VACCT_NO_AUTO_INC = "vAcctNoAutoInc";

  private VAcctOpArgsExtAttrPropNames() {

  }
}
