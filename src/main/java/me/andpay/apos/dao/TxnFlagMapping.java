package me.andpay.apos.dao;

/**
 * The local status of a transaction from the flag the server returns: "S" success, "F" failed,
 * "PR" anything still in progress ("P" and the other flags).
 */
public class TxnFlagMapping {

	public static final String STATUS_SUCCESS = "S";

	public static final String STATUS_FAILED = "F";

	public static final String STATUS_PROCESSING = "PR";

	public static String getStatusByFlag(String txnFlag) {
		if ("S".equals(txnFlag)) {
			return STATUS_SUCCESS;
		}
		if ("F".equals(txnFlag) || "f".equals(txnFlag)) {
			return STATUS_FAILED;
		}
		return STATUS_PROCESSING;
	}
}
