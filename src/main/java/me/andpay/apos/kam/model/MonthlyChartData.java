/*
 * Carries one month's income and expense totals for the monthly chart. For the comparison view
 * ChartService starts every month at 0.00. It fills sumExpenseAmt from type A rows and
 * sumIncomeAmt from type B rows, then sets compareExpenseAmt to income minus expense.
 */
package me.andpay.apos.kam.model;

import java.math.BigDecimal;

public class MonthlyChartData {

	private String time;

	private BigDecimal sumIncomeAmt;

	private BigDecimal sumExpenseAmt;

	private BigDecimal compareExpenseAmt;

	private String journalType;

	/**
	 * Two-digit month, "01" to "12", while time holds the statistics time with that month appended
	 * and serves as the lookup key.
	 */
	private String month;

	public BigDecimal getSumIncomeAmt() {
		return sumIncomeAmt;
	}

	public void setSumIncomeAmt(BigDecimal sumIncomeAmt) {
		this.sumIncomeAmt = sumIncomeAmt;
	}

	public BigDecimal getSumExpenseAmt() {
		return sumExpenseAmt;
	}

	public void setSumExpenseAmt(BigDecimal sumExpenseAmt) {
		this.sumExpenseAmt = sumExpenseAmt;
	}

	public BigDecimal getCompareExpenseAmt() {
		return compareExpenseAmt;
	}

	public void setCompareExpenseAmt(BigDecimal compareExpenseAmt) {
		this.compareExpenseAmt = compareExpenseAmt;
	}

	public String getJournalType() {
		return journalType;
	}

	public void setJournalType(String journalType) {
		this.journalType = journalType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	@Override
	public String toString() {
		return "StatisticsCompareData{" + "sumIncomeAmt=" + sumIncomeAmt
				+ ", sumExpenseAmt=" + sumExpenseAmt + ", compareExpenseAmt="
				+ compareExpenseAmt + ", journalType='" + journalType + '\''
				+ ", time='" + time + '\'' + ", month='" + month + '\'' + '}';
	}
}
