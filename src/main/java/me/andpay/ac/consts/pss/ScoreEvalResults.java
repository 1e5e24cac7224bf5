package me.andpay.ac.consts.pss;

/**
 * 评分卡评分出现的错误码
 * 
 */
public final class ScoreEvalResults {
	
	/**
	 * 评分系统异常
	 */
	public static final String EXCEPTION = "E";
	
	/**
	 * 参数不对异常
	 */
	public static final String PARAM_NOT_RIGHT = "PNR";

}
