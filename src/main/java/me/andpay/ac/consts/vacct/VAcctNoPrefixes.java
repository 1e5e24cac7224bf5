/*
 * Prefixes placed before virtual account numbers.
 */
package me.andpay.ac.consts.vacct;

/**
 * 虚拟账户号前缀
 */
public class VAcctNoPrefixes {
	
	public static final String ANDPAY = "AP";

	private VAcctNoPrefixes() {
	}
}
