/*
 * Score card types as case-sensitive camel-case string keys rather than numeric codes, so any
 * comparison must match case exactly.
 */
package me.andpay.ac.consts.pss;

/**
 * 评分卡类型
 * 
 */
public final class ScoreCardTypes {
	
	public static final String APPLY = "apply";
	
	/**
	 * Each WithoutZm key is its base key plus that suffix, e.g. apply and applyWithoutZm.
	 */
	public static final String APPLY_WITHOUT_ZM = "applyWithoutZm";
	
	public static final String CUSTOMER_GRADE = "customerGrade";
	
	public static final String CUSTOMER_GRADE_WITHOUT_ZM = "customerGradeWithoutZm";
	
	public static final String PRE_CREDIT_FACILITY = "preCreditFacility";
	
	public static final String APPOINTMENT_PERFORMANCE = "appointmentPerformance";
	
	public static final String LIMIT = "limit";

}
