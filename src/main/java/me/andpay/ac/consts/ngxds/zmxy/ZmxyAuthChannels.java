/*
 * Two string codes, "1" and "2", each naming an authorization channel.
 */
package me.andpay.ac.consts.ngxds.zmxy;

public class ZmxyAuthChannels {
  /** 原始授权渠道 **/
  public static final String ZMXY_CHANNEL_ORIGIN = "1";
  /** 易贝渠道 **/
  public static final String ZMXY_CHANNEL_YIBEI = "2";
}
