/*
 * Holds one loan record for display. Amount, currency, times, state, order and repay number are
 * kept as already-formatted strings, plus an integer progress value. No field is parsed or
 * validated here, so formatting is the caller's job.
 */
package me.andpay.apos.fln.model;

public class LocalLoanRecord {
	private String loanAmount;
	private String currencyName;
	private String loanTime;
	private String repaymentTime;
	private String loanState;
	private String loanOrder;
	private String repayNum;
	/**
	 * A plain int with no range check, which reads 0 until set.
	 */
	private int donutProgress;

	public LocalLoanRecord() {
	}

	/**
	 * Sets only amount, loan time, repayment time and state. currencyName, loanOrder and repayNum
	 * stay null, and donutProgress stays 0, until their setters are called.
	 */
	public LocalLoanRecord(String loanAmount, String loanTime, String repaymentTime, String loanState) {
		this.loanAmount = loanAmount;
		this.loanTime = loanTime;
		this.repaymentTime = repaymentTime;
		this.loanState = loanState;
	}

	public String getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getLoanTime() {
		return loanTime;
	}

	public void setLoanTime(String loanTime) {
		this.loanTime = loanTime;
	}

	public String getRepaymentTime() {
		return repaymentTime;
	}

	public void setRepaymentTime(String repaymentTime) {
		this.repaymentTime = repaymentTime;
	}

	public String getLoanState() {
		return loanState;
	}

	public void setLoanState(String loanState) {
		this.loanState = loanState;
	}

	public String getLoanOrder() {
		return loanOrder;
	}

	public void setLoanOrder(String loanOrder) {
		this.loanOrder = loanOrder;
	}

	public String getRepayNum() {
		return repayNum;
	}

	public void setRepayNum(String repayNum) {
		this.repayNum = repayNum;
	}

	public int getDonutProgress() {
		return donutProgress;
	}

	public void setDonutProgress(int donutProgress) {
		this.donutProgress = donutProgress;
	}

	@Override
	public String toString() {
		// Prints only the four fields this short constructor sets, under the label LoanRecord.
		// Currency, order, repay number and progress are left out, and null fields print as the
		// text null.
		return "LoanRecord{" + "loanAmount='" + loanAmount + '\'' + ", loanTime='" + loanTime + '\'' + ", repaymentTime='" + repaymentTime + '\'' + ", loanState='" + loanState + '\'' + '}';
	}
}
