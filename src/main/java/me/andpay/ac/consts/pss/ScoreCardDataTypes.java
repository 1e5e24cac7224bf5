package me.andpay.ac.consts.pss;

/**
 * 评分卡属性数据类型定义
 * 
 */
public class ScoreCardDataTypes {

	/**
	 * 半开范围类型：含左不含右
	 */
	public static final String RANGE_LEFT_OPEN = "1";
	
	/**
	 * 半开范围类型：含右不含左
	 */
	public static final String RANGE_LEFT_CLOSE = "2";

	/**
	 * 数学等式，使用aviator表达式表达，如：(applyPointsAmount + Math.random() + 3)
	 * 需要补充表达式的法律验证逻辑
	 */
	public static final String EQUATION = "3";
	
	/**
	 * 集合
	 */
	public static final String COLLECTION = "4";
	
	/**
	 * 常量
	 */
	public static final String CONSTANT = "5";
	
	/**
	 * 范围，数字、字符串都可以用，左右都要闭合，字符串按字符序比较，数字按数字比较
	 */
	public static final String RANGE = "6";
	
}
