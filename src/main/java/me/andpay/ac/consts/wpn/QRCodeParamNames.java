/*
 * Key names for the parameters carried with a QR code.
 */
package me.andpay.ac.consts.wpn;

public class QRCodeParamNames {

	/**
	 * Values are case-sensitive camelCase strings, and CARD_NO_TOKEN spells its key with an
	 * uppercase NO, so refer to these constants rather than retyping the keys.
	 */
	public static final String APP_ALIAS = "appAlias"; // 安装包编码
	public static final String USERNAME = "userName"; // 用户名 --微信小程序跳转用
	public static final String PARTY_ID = "partyId"; // 商户id
	public static final String TXN_VOUCHER_URL = "txnVoucherUrl"; // 非微信二维码url
	public static final String TXN_VOUCHER_URL2 = "txnVoucherUrl2"; // 微信支付二维码url
	public static final String CARD_NO_TOKEN = "cardNOToken"; // 卡token --微信交易二维码用
	public static final String TXN_ID = "txnId"; // 交易id
	public static final String USER_TYPE = "userType"; // 用户类型 --微信小程序跳转用
}
