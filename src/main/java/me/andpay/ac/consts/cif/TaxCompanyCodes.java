/*
 * Holds two string tax company codes; the class cannot be instantiated.
 */
package me.andpay.ac.consts.cif;

public final class TaxCompanyCodes {

  public static final String ANDPAY             = "00";

  public static final String DBELL              = "01";

  private TaxCompanyCodes(){
  }

}
