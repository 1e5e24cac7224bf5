/*
 * Two-digit business type codes, plus two checks that place a code in the manual or the OEM
 * withdraw group.
 */
package me.andpay.ac.consts.caws;

public final class CawsBizTypes {
  
  public static final String HMM = "01";
  
  public static final String AXF = "02";
  
  public static final String AMF = "03";
  
  public static final String FCB_APOS = "04";
  
  public static final String FCB_NPOS = "05";
  
  public static final String FCB_AXF = "06";
  
  public static final String MANUALLY_PARTNER = "07";
  
  public static final String MANUALLY_AMF = "08";
  
  public static final String MANUALLY_DEFAULT = "09";
  
  public static final String OEM_AGENT = "10";
  /** 合伙人主体提现业务*/
  public static final String OEM_PARTY = "11";
  
  public static final String PARTNER = "00";
  
  /**
   * Calls equals on the constants, so a null bizType yields false; "08" gives true, "10" gives
   * false.
   */
  public static boolean isManualWithdrawBizType(String bizType) {
    return MANUALLY_PARTNER.equals(bizType)
        || MANUALLY_AMF.equals(bizType)
        || MANUALLY_DEFAULT.equals(bizType);
  }
  
  /**
   * True only for "10" or "11"; null or any other code gives false.
   */
  public static boolean isOEMWithdrawBizType(String bizType) {
    return OEM_AGENT.equals(bizType)
        || OEM_PARTY.equals(bizType); 
        
  }
  
  private CawsBizTypes() {
    
  }

}
