/*
 * Carries a repayment amount, a fee amount and a fee parameter string back from the fee queries in
 * RepayQueryService.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.math.BigDecimal;

public class QueryExtraFeeResponse {
	
	private BigDecimal repayAmt;
	
	private BigDecimal fee;
	
	/**
	 * Stored as plain text; this class never parses or checks it.
	 */
	private String feePara;

	public BigDecimal getRepayAmt() {
    	return repayAmt;
    }

	public void setRepayAmt(BigDecimal repayAmt) {
    	this.repayAmt = repayAmt;
    }

	public BigDecimal getFee() {
    	return fee;
    }

	public void setFee(BigDecimal fee) {
    	this.fee = fee;
    }

	public String getFeePara() {
		return feePara;
    }

	public void setFeePara(String feePara) {
    	this.feePara = feePara;
    }

}
