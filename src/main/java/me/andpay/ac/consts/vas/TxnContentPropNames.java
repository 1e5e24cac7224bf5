/*
 * Property names for transaction content: IC card data in Base64, the chip card flag, the card
 * sequence number, the ISO 8583 response code and the MAC.
 */
package me.andpay.ac.consts.vas;

public final class TxnContentPropNames {
	public static final String IC_DATA_BASE64 = "icDataBase64";
	public static final String ICC_FLAG = "iccFlag";
	public static final String CARD_SEQ_NO = "cardSeqNo";
	public static final String ISO8583_RESP_CODE = "iso8583RespCode";
	public static final String MAC = "mac";

	private TxnContentPropNames() {
	}
}
