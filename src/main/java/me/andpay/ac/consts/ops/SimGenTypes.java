package me.andpay.ac.consts.ops;

/**
 * 生成类型：A 当天可用，B 每天可用
 * 
 *
 */
public class SimGenTypes {
	//当天可用
	public static final String SGT_DAY = "A";
	//每天可用
	public static final String SGT_EVERY_DAY = "B";
}
