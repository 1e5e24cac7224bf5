/*
 * Digit codes one to seven identifying a share channel; as interface fields they are implicitly
 * public, static and final.
 */
package me.andpay.ac.consts.mb;

public interface MBShareChannels {
    String MB_SHARE_CHANNEL_WX = "1";
    String MB_SHARE_CHANNEL_WXQ = "2";
    String MB_SHARE_CHANNEL_QQ = "3";
    String MB_SHARE_CHANNEL_QQZ = "4";
    String MB_SHARE_CHANNEL_DX = "5";
    String MB_SHARE_CHANNEL_QR = "6";
    String MB_SHARE_CHANNEL_CP = "7";
}
