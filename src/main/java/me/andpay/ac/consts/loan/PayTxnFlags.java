/*
 * Flags tracking a pay transaction's submission to the front end and its outcome. The codes are
 * case-sensitive: "F" is a failure the front end notified, while "f" is a failed submission.
 */
package me.andpay.ac.consts.loan;

public class PayTxnFlags {
	/**
	 * 正在向前置发请求；
	 */
	public final static String SUBMITING_TO_FC  = "W";
	/**
	 * 中间态：请求已经到达前置，等待支付；
	 */
	public final static String SUBMITTED_TO_FC  = "R";
	
	/**
	 * 前置处理结果是成功；
	 */
	public final static String FC_NOTIFIED_SUCCESS         = "S";
	
	/**
	 * 前置处理结果是失败；
	 */
	public final static String FC_NOTIFIED_FAILURE         = "F";
	
	/**
	 * 发往前置请求失败，应答码不为202
	 */
	public final static String FAIL_SUBMIT_TO_FC           = "f";
	
	/**
	 * 已被冲正；
	 */
	public final static String REVERSED = "V";
	
	/**
	 * 已被代扣平台处理，交易失败，做冲正（冲本金）流程，不异步发送冲正通知到业务系统
	 */
	public final static String REVERSED_PAYMENT = "D";
	
}
