/*
 * Fixed product code strings for swipe-card and fast-pay transactions, with a check that matches
 * only the fast-pay optional industry code.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductCodes {
	public static final String SWIPE_CARD_NORMAL = "SC0";

	public static final String SWIPE_CARD_OPTIONAL = "SC1";

	public static final String SWIPE_CARD_INTELLIGENT = "SC2";

	public static final String SWIPE_CARD_SETTLE_T1 = "SCT1";

	public static final String SWIPE_CARD_SETTLE_T0 = "SCT0";

	public static final String FAST_PAY_OPTIONAL_INDUSTRY = "FPO0";

	/**
	 * The comparison is exact and case-sensitive, and null returns false.
	 */
	public static boolean isFastPayOptional(String prodCode) {
		if (prodCode == null)
			return false;

		return FAST_PAY_OPTIONAL_INDUSTRY.equals(prodCode);
	}
	
	private TxnProductCodes() {
	}
}
