/*
 * Colon-terminated prefixes for acquiring source references, separating merchant opening from
 * transactions.
 */
package me.andpay.ac.consts.flink.acq;

public class AcquireSourceRefPrefixes {
	public static final String OPEN_ACQUIRE_MERCHANT = "00:";
	public static final String ACQUIRE_TXN           = "10:";
}
