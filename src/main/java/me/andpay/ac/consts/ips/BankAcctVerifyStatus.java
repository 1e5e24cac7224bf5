package me.andpay.ac.consts.ips;

/**
 * 银行卡卡号校验状态
 */
public class BankAcctVerifyStatus {

	/**
	 * 已经验证，且验证失败
	 */
	public static final String VERIFY_NOT_PASSED = "F";

	/**
	 * 已经验证，且验证通过
	 */
	public static final String VERIFY_PASSED = "P";

	/**
	 * 未验证
	 */
	public static final String NOT_VERIFIED = "N";
}
