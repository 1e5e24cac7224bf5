package me.andpay.ac.consts.pcr;

/**
 * appling credit report process statuses
 * 征信报告申请流程状态.
 * 
 */
public class PCRStatuses {

	/**
	 * 社会征信报告已拿到
	 */
	public static final String GET_CREDIT_REPORT = "R";

}
