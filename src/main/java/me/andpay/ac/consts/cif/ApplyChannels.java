package me.andpay.ac.consts.cif;

/**
 * 申请渠道
 * 
 *
 */


public class ApplyChannels {
  
  /**
   * Channel codes are numeric strings; compare with equals.
   */
  public static final String APPLY_CHANNEL_APOS_EB = "2" ;
  
  public static final String APPLY_CHANNEL_APOS = "3" ;

}
