/*
 * Constant codes only; nothing here validates them or looks them up.
 */
package me.andpay.apos.vas.spcart;

/**
 * 增值业务本地交易类型
 *
 *
 */
public class VasLocalTxnTypes {

	public static final String TRANSFER = "V0001"; //转账

	public static final String CREDIT_REPAY = "V0010"; //信用卡还款

}
