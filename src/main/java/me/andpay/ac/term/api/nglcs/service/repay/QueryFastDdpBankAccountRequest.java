/*
 * Carries only the repayment amount for RepayLoanFastDdpService.queryBankAccounts; it stays null
 * until set.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.math.BigDecimal;

public class QueryFastDdpBankAccountRequest {
	
	private BigDecimal repayAmt;

	public BigDecimal getRepayAmt() {
    	return repayAmt;
    }

	public void setRepayAmt(BigDecimal repayAmt) {
    	this.repayAmt = repayAmt;
    }
}
