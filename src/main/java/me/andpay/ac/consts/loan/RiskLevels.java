/*
 * Risk level codes: BLACK stands for low, YELLOW for medium and RED for high risk.
 */
package me.andpay.ac.consts.loan;

public class RiskLevels {

	/**
	 * 低风险
	 */
	public static final String BLACK  = "low_risk";
	
	/**
	 * 中风险
	 */
	public static final String YELLOW = "medium_risk";
	
	/**
	 * 高风险
	 */
	public static final String RED    = "high_risk";
	
}
