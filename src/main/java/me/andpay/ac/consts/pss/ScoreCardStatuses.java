package me.andpay.ac.consts.pss;

/**
 * 评分卡状态
 * 
 */
public final class ScoreCardStatuses {
	
	/**
	 * 待审核
	 */
	public static final String WAIT_AUDIT = "1";
	
	/**
	 * 审核通过
	 */
	public static final String AUDIT_PASS ="2";
	
	/**
	 * 审核不通过
	 */
	public static final String AUDIT_REFUSE = "3";
	
	/**
	 * 已生效
	 */
	public static final String EFFECTED = "4";
	
	/**
	 * 已过期
	 */
	public static final String EXPIRED = "5";

}
