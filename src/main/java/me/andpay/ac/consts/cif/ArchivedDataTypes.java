package me.andpay.ac.consts.cif;

public final class ArchivedDataTypes {
  
  /**
   * Short string codes, "P" and "OP"; keep them distinct.
   */
  public static final String PARTY = "P";
  
  public static final String ORG_PARTY = "OP";
  
  private ArchivedDataTypes() {
    
  }

}
