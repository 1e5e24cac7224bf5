/*
 * Lists campaign source channel codes as upper-case strings. Each value equals its constant's
 * name, so a name and its value read the same.
 */
package me.andpay.ac.consts.cms;

public class CampaignSourceChannels {
  
  //信用卡免费开通、还款
  public static final String HMM = "HMM";
  
  public static final String APOS = "APOS";
  
  public static final String NPOS = "NPOS";
  
  public static final String FPS = "FPS";
  
  public static final String MPAY = "MPAY";
  
  public static final String WPN = "WPN";
  
  public static final String SCPLAN = "SCPLAN";
  
  public static final String SCPLANV2 = "SCPLANV2";
  
  public static final String DHC = "DHC";
  
  public static final String TERM = "TERM";
}
