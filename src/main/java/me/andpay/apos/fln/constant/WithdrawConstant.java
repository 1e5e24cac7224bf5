/*
 * Holds keys for withdrawal: its tag, the evaluation score and the applicant information.
 */
package me.andpay.apos.fln.constant;

/**
 * 提现常量类
 *
 */
public class WithdrawConstant {
	public static final String FLN_WITHDRAW_TAG = "flnWithdrawTag"; //提现的tag

	public static final String LOAN_EVALRESULT = "loanEvalResult"; //分数

	public static final String LOAN_APPLICANT_INFO = "loanApplicantInfo"; //申请人信息


}
