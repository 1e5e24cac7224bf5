package me.andpay.ac.consts;

/**
 * Brand codes of the terminal apps.
 */
public final class BrandCodes {

	public static final String APOS = "APOS";

	public static final String NPOS = "NPOS";

	/**
	 * Returns the brand that a code belongs to: NPOS for NPOS, and APOS for any other code,
	 * including null.
	 */
	public static String getBrandCode(String brandCode) {
		if (NPOS.equals(brandCode)) {
			return NPOS;
		}
		return APOS;
	}

	private BrandCodes() {
	}
}
