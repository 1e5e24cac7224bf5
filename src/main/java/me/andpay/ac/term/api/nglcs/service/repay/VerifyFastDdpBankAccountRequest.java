/*
 * Input for verifyBankAccount: the bank account number to check and a repayment amount, both null
 * until the caller sets them.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.math.BigDecimal;

public class VerifyFastDdpBankAccountRequest {
	
	private String bankAccountNo;
	
	private BigDecimal repayAmt;

	public String getBankAccountNo() {
    	return bankAccountNo;
    }

	public void setBankAccountNo(String bankAccountNo) {
    	this.bankAccountNo = bankAccountNo;
    }

	public BigDecimal getRepayAmt() {
    	return repayAmt;
    }

	public void setRepayAmt(BigDecimal repayAmt) {
    	this.repayAmt = repayAmt;
    }

}
