/*
 * Holds a cash account's number, balance and available balance as BigDecimal values, which are
 * null until set.
 */
package me.andpay.ac.term.api.cas;

import java.math.BigDecimal;

public class CashAcct {

	private BigDecimal acctBalance;

	private String acctNo;

	/**
	 * The capitalised field name makes the lower-case setter parameter a distinct identifier, so
	 * the setter assigns without this.
	 */
	private BigDecimal AcctAvaliableBalance;

	public BigDecimal getAcctAvaliableBalance() {
		return AcctAvaliableBalance;
	}

	/**
	 * Works only because the field and parameter names differ in case; renaming either to match
	 * would make the assignment a self-assignment.
	 */
	public void setAcctAvaliableBalance(BigDecimal acctAvaliableBalance) {
		AcctAvaliableBalance = acctAvaliableBalance;
	}

	public String getAcctNo() {
		return acctNo;
	}

	public void setAcctNo(String acctNo) {
		this.acctNo = acctNo;
	}

	public BigDecimal getAcctBalance() {
		return acctBalance;
	}

	public void setAcctBalance(BigDecimal acctBalance) {
		this.acctBalance = acctBalance;
	}

	
}
