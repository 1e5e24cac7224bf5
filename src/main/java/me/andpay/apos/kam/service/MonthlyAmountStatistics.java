package me.andpay.apos.kam.service;

import java.math.BigDecimal;

/**
 * 本月收支统计: the income (credit) and expenses (debit) of the current month.
 */
public class MonthlyAmountStatistics {

	private BigDecimal totalCredit;

	private BigDecimal totalDebit;

	public BigDecimal getTotalCredit() {
		return totalCredit;
	}

	public void setTotalCredit(BigDecimal totalCredit) {
		this.totalCredit = totalCredit;
	}

	public BigDecimal getTotalDebit() {
		return totalDebit;
	}

	public void setTotalDebit(BigDecimal totalDebit) {
		this.totalDebit = totalDebit;
	}
}
