/*
 * Numeric string codes for the report state and verification-code waits.
 */
package me.andpay.ac.consts.bts;

/**
 * The codes do not follow the order of declaration: EXPIRE is "1" while WILL_EXPIRE is "2".
 */
public class PcrStatuses {
	
	/**
	 * 还未发简码
	 */
	public static final String NO_REPORT = "0";
	
	
	/**
	 * 报告将过期
	 */
	public static final String WILL_EXPIRE = "2";
	
	/**
	 * 报告已过期
	 */
	public static final String EXPIRE = "1";
	
	
	/**
	 * 等待时间接验证码
	 */
	public static final String WAIT_LONG_TIME_VER_CODE = "3";
	
	/**
	 * 稍后获取验证码
	 */
	public static final String WIAT_SHORT_TIME_VER_CODE = "4";
	
	

}
