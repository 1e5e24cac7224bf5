/*
 * Parameter names passed to a product notice action method.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductNoticeActionMethodParaNames {

	public static final String PROD_CODE = "prodCode";

	public static final String NEXT = "next";

	private TxnProductNoticeActionMethodParaNames() {
	}
}
