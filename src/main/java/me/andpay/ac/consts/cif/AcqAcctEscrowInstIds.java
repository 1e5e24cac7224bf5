/*
 * Four-letter institution IDs; only MY_BANK is defined, and the class cannot be instantiated.
 */
package me.andpay.ac.consts.cif;

/**
 * 所有的机构标识
 * 
 *
 */
public final class AcqAcctEscrowInstIds {
  
  /** 我行 */
  public static final String MY_BANK = "MYBK";
  
  private AcqAcctEscrowInstIds() {
    
  }

}
