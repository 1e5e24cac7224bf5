/*
 * Transaction type codes for this feature; this holds one gateway-order code.
 */
package me.andpay.apos.cfc.common.constant;

public class CfcTxnTypes {
	
	public static final String GETWAYORDER = "C0001" ;
}
