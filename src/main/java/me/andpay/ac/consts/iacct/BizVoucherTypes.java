/*
 * Business voucher types for internal accounting; each one is paired with a reversal type whose
 * code adds an R prefix.
 */
package me.andpay.ac.consts.iacct;

public final class BizVoucherTypes {

	private BizVoucherTypes() {}

	//交易扣税
	public static final String TAX = "TAX";

	//交易倒扣税
	public static final String REVERSE_TAX = "RTAX";

	//实名认证
	public static final String VERIFY_SUCC = "VS";

	//实名认证倒冲
	public static final String REVERSE_VERIFY_SUCC = "RVS";

	//过期失效
	public static final String EXPIRE_INVALID = "EI";

	//过期失效倒账
	public static final String REVERSE_EXPIRE_INVALID = "REI";
}
