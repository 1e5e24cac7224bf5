/*
 * Two-digit string codes saying which business purpose a QR code serves.
 */
package me.andpay.ac.consts.wpn;

public class QRCodeBizTypes {
	
	// 交易凭证二维码
	public static final String QRBT_TXN_VOUCHER_CODE = "01";
	// 微信绑定商家二维码
	public static final String QRBT_BIND_PARTY_CODE = "02";
}
