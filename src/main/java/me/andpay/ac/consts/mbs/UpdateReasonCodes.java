/*
 * Reason codes for a level update, each a group prefix followed by a four-digit number: "01-" for
 * the OEM group and "02-" for the partner group.
 */
package me.andpay.ac.consts.mbs;

public class UpdateReasonCodes {
  
  public static final String BH_OEM_PREFIX = "01-"; // 本行OEM前缀
  
  /**
   * Built by concatenation, so this is "01-0001"; numbering restarts under each prefix, making
   * PT_CHAIN_MEMBER "02-0001".
   */
  public static final String BUY_BH_MEMBER = BH_OEM_PREFIX + "0001"; // 购买宝和卡
  
  public static final String PROMOTE_BH_MEMBER = BH_OEM_PREFIX + "0002"; // 推广宝和卡
  
  public static final String PT_PREFIX = "02-"; // 合伙人前缀
  
  public static final String PT_CHAIN_MEMBER = PT_PREFIX + "0001"; // 成为挖矿会员
  
  public static final String PT_CHANGE_REFERRER = PT_PREFIX + "0002"; // 调整推荐人
  
  public static final String PT_XYT_WITHDRAW = PT_PREFIX + "0003"; // 线易通提现成功
  
  public static final String PT_DEAL_SUC = PT_PREFIX + "0004"; //交易成功
  
  public static final String PT_DEVICE_BUY = PT_PREFIX + "0005"; //合伙人购买宝盒刷
  
  public static final String PT_BH_SUC = PT_PREFIX + "0006"; //挖矿会员交易成功
}
