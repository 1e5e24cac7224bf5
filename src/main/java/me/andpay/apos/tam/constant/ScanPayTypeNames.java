/*
 * Chinese display names for the Alipay, WeChat, QQ Wallet and UnionPay scan payment types.
 */
package me.andpay.apos.tam.constant;

public interface ScanPayTypeNames {
	String ALIPAY = "支付宝";
	String WECHAT = "微信";
	String QQ_WALLET = "QQ钱包";
	String UNIONPAY = "银联";
}
