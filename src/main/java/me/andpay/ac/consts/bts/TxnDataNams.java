/*
 * Names of transaction data fields; holds a single key, "receivableAmt".
 */
package me.andpay.ac.consts.bts;

public class TxnDataNams {

	public static final String RECEIVABLE_AMT = "receivableAmt"; //实收金额
}
