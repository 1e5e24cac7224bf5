package me.andpay.ac.consts.loan.mb;

/**
 * Two-letter codes. The three credit review outcomes share the leading 'C'.
 */
public class CreditStatus {

	// 信贷审核中
	public static final String CREDIT_AUDITING = "CI";
	
	// 信贷审核 拒贷
	public static final String CREDIT_DISAPPROVE = "CD";
	
	// 信贷审核 通过
	public static final String CREDIT_APPROVE = "CA";
	
	// 允许申贷
	public static final String ALLOW_APPLY = "AA";
}
