/*
 * Prefixes for virtual account numbers; the private constructor stops instances from being
 * created.
 */
package me.andpay.ac.consts.iacct;

public class VAcctNoPrefixes {

	private VAcctNoPrefixes() {}

	public static final String ANDPAY = "API"; //内部账户
}
