/*
 * String identifiers for pay modes: card swipe, QR scan, Alipay, WeChat Pay, QQ Wallet, UnionPay
 * control, fast pay and fast loan, as the inline comments label them.
 */
package me.andpay.apos.tam.constant;

public class PayModes {
    public static String SWIPE_CARD = "swipeCard"; //刷卡
    public static String SCAN_QRCODE = "scanQrcode";//扫码
    public static String ALIPAY = "alipay";//支付宝
    public static String WEIXIN_PAY = "weixinPay";//微信
    public static String QQ_PAY = "qqpay";//QQ钱包
    public static String UNION_PAY = "unionpay";//银联控件支付
    //快速支付
    public static String FAST_PAY = "fastPay";
    //极速贷支付
    public static String FAST_LOAN = "fastloan";


}
