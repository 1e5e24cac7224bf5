/*
 * Field type codes for a transaction product form; several values are abbreviated, such as
 * defT0Stl and stlAmt, so match on the exact strings.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductFieldTypes {
	public static final String TXN_AMT = "txnAmt";
	public static final String TXN_FEE = "txnFee";
	public static final String DEFAULT_T0_SETTLE = "defT0Stl";
	public static final String SETTLE_AMT = "stlAmt";
	public static final String SETTLE_DESC = "stlDesc";
	public static final String COUPON_SELECT = "couponSelect";

	private TxnProductFieldTypes() {
	}
}
