/*
 * A non-instantiable holder that declares no constants.
 */
package me.andpay.ac.consts.oss.cif;

/**
 * 进件扩展属性名称
 *
 */
public final class PartyApplyExtAttrNames {
  private PartyApplyExtAttrNames() {
  }

}
