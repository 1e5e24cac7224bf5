/*
 * Result codes for a liveness check: passed, failed with a suggestion, or failed without one.
 */
package me.andpay.ac.consts.livenessCheck;

public abstract class LivenessCheckResults {
	/**
	 * 通过
	 */
	public final static String SUCCESS           = "1";
	
	/**
	 * 失败,带建议
	 */
	public final static String HAVE_SUGGESTION   = "2";
	
	/**
	 * 失败,不带建议
	 */
	public final static String FAIL              = "3";
}
