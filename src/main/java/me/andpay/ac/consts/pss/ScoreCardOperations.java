package me.andpay.ac.consts.pss;

/**
 * 体验评分卡操作定义
 * 
 */
public final class ScoreCardOperations {
	
	/**
	 * 评分卡文件上传
	 */
	public static final String OPERATION_TYPE_UPLOAD = "1";
	
	/**
	 * 评分卡审核通过 
	 */
	public static final String OPERATION_TYPE_AUDIT_PASS = "2";
	
	/**
	 * 评分卡审核拒绝
	 */
	public static final String OPERATION_TYPE_AUDIT_REFUSE = "3";
	
	/**
	 * 评分卡生效
	 */
	public static final String OPERATION_TYPE_EFFECT = "4";
	
	/**
	 * 评分卡过期
	 */
	public static final String OPERATION_TYPE_EXPIRE = "5";
	
	/**
	 * 操作者为人工
	 */
	public static final String OPERATOR_TYPE_HUMAN = "1";
	
	/**
	 * 操作是为系统
	 */
	public static final String OPERATOR_TYPE_SYS = "2";

}
