/*
 * Lists the six fee charge methods and maps a campaign type code onto one of them.
 */
package me.andpay.ac.consts.loan;

public class LoanFeeChargeMethods {

	/**
	 * 收取次数：例如：POS免授权码、小额免密、优惠活动次数；
	 */
	public final static String WHEN_PAYMENT  = "0";
	/**
	 * 收取到期利息费用：例如：到期利息费用、到期利息罚息费用
	 */
	public final static String WHEN_DUE  = "1";
	/**
	 * 收取逾期利息费用：例如：逾期利息费用、逾期利息罚息费用
	 */
	public final static String WHEN_OVERDUE  = "2";
	
	/**
	 * 收取提前还款利息费用：例如：提前还款利息费用、提前还款利息罚息费用
	 */
	public final static String WHEN_EARLY_REPAYMENT  = "3";
	
	/**
	 * 收取利息罚息费用：例如：逾期利息罚息费用、提前利息罚息费用
	 */
	public final static String WHEN_INTEREST  = "4";
	
	/**
	 * 收取罚息费用：例如：逾期利息罚息费用、到期利息罚息费用、提前还款利息罚息费用
	 */
	public final static String WHEN_PENALTY  = "5";
	
	/**
	 * Returns the charge method whose code equals the campaign type, so the mapping is an identity
	 * on "0" to "5": for example, "4" gives WHEN_INTEREST. Any other value throws
	 * IllegalArgumentException, including null and CampaignTypes.WHEN_CREDIT_LINE ("6").
	 */
	public static String getChargeMethod(String campaignType){
		if(WHEN_INTEREST.equals(campaignType)) {
			return WHEN_INTEREST;
		} else if(WHEN_PENALTY.equals(campaignType)) {
			return WHEN_PENALTY;
		} else if(WHEN_PAYMENT.equals(campaignType)) {
			return WHEN_PAYMENT;
		} else if(WHEN_DUE.equals(campaignType)) {
			return WHEN_DUE;
		} else if(WHEN_OVERDUE.equals(campaignType)) {
			return WHEN_OVERDUE;
		} else if(WHEN_EARLY_REPAYMENT.equals(campaignType)) {
			return WHEN_EARLY_REPAYMENT;
		} else throw new IllegalArgumentException("Illegal campaign type = " + campaignType);
	}
}
