/*
 * Tags that can be attached to virtual accounts, such as marking one for testing.
 */
package me.andpay.ac.consts.iacct;

public final class VAcctTags {
	
	private VAcctTags() {}

	public static final String TEST = "test";
}
