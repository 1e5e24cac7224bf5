package me.andpay.ac.term.api.pcr;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PCRLoanRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pageTitle;

	private String overduedItemTitle;

	private List<String> overduedLoanRecords;

	private String unOverduedItemTitle;

	private List<String> unOverduedLoanRecords;

	private Integer loanCount;

	private BigDecimal totalQuota;

	private BigDecimal payedLoan;

	private BigDecimal loanBalance;

	private Integer badAccountNum;

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getOverduedItemTitle() {
		return overduedItemTitle;
	}

	public void setOverduedItemTitle(String overduedItemTitle) {
		this.overduedItemTitle = overduedItemTitle;
	}

	public List<String> getOverduedLoanRecords() {
		return overduedLoanRecords;
	}

	public void setOverduedLoanRecords(List<String> overduedLoanRecords) {
		this.overduedLoanRecords = overduedLoanRecords;
	}

	public String getUnOverduedItemTitle() {
		return unOverduedItemTitle;
	}

	public void setUnOverduedItemTitle(String unOverduedItemTitle) {
		this.unOverduedItemTitle = unOverduedItemTitle;
	}

	public List<String> getUnOverduedLoanRecords() {
		return unOverduedLoanRecords;
	}

	public void setUnOverduedLoanRecords(List<String> unOverduedLoanRecords) {
		this.unOverduedLoanRecords = unOverduedLoanRecords;
	}

	public Integer getLoanCount() {
		return loanCount;
	}

	public void setLoanCount(Integer loanCount) {
		this.loanCount = loanCount;
	}

	public BigDecimal getTotalQuota() {
		return totalQuota;
	}

	public void setTotalQuota(BigDecimal totalQuota) {
		this.totalQuota = totalQuota;
	}

	public BigDecimal getPayedLoan() {
		return payedLoan;
	}

	public void setPayedLoan(BigDecimal payedLoan) {
		this.payedLoan = payedLoan;
	}

	public BigDecimal getLoanBalance() {
		return loanBalance;
	}

	public void setLoanBalance(BigDecimal loanBalance) {
		this.loanBalance = loanBalance;
	}

	public Integer getBadAccountNum() {
		return badAccountNum;
	}

	public void setBadAccountNum(Integer badAccountNum) {
		this.badAccountNum = badAccountNum;
	}
}
