/*
 * A special owner value that stands for everyone.
 */
package me.andpay.ac.consts.ifs;

public interface Owners {
	public static final String EVERYONE = "everyone";
}
