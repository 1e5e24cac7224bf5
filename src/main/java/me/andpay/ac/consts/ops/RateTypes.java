/*
 * Two-digit string codes for probability rule types, compared as strings.
 */
package me.andpay.ac.consts.ops;

/**
 * 概率类型 ：
 *  01基础概率
 *  02特定号码
 *  03尾号 
 * 
 *
 */
public class RateTypes {

	public static final String RT_BASE_RATE = "01";
	public static final String RT_ASSIGNED_NO = "02";
	public static final String RT_TAIL_NO = "03";
}
