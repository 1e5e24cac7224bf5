package me.andpay.ac.consts.bts;

/**
 * The P codes in the comments refer to PhaseCodes values.
 */
public class ApplyPhaseCodes {
	
	//开始申请 P100
	public static final String START_APPLY = "A001";
	
	//开始付款 P600
	public static final String BEGIN_PAY = "A002";
	
	//提交申请 P600
	public static final String SUBMIT_APPLY = "A003";

}
