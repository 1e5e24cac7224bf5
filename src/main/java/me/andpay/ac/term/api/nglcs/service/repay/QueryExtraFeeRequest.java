/*
 * Input shared by the two fee queries in RepayQueryService: a repay type, a payment method and a
 * repayment amount.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.math.BigDecimal;

public class QueryExtraFeeRequest {
	
	private String repayType;
	
	private String paymentMethod;
	
	/**
	 * BigDecimal keeps the exact decimal scale of a money amount; it stays null until set.
	 */
	private BigDecimal repayAmt;

	public String getRepayType() {
		return repayType;
    }

	public void setRepayType(String repayType) {
    	this.repayType = repayType;
    }

	public String getPaymentMethod() {
    	return paymentMethod;
    }

	public void setPaymentMethod(String paymentMethod) {
    	this.paymentMethod = paymentMethod;
    }

	public BigDecimal getRepayAmt() {
    	return repayAmt;
    }

	public void setRepayAmt(BigDecimal repayAmt) {
    	this.repayAmt = repayAmt;
    }

}
