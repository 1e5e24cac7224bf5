package me.andpay.ac.term.api.pcr;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PCRCreditCardRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pageTitle;

	private String overduedItemTitle;

	private List<String> overduedCreditCardRecords;

	private String unOverduedItemTitle;

	private List<String> unOverduedCreditCardRecords;

	private BigDecimal totalQuota;

	private BigDecimal usedQuota;

	private BigDecimal unusedQuota;

	private BigDecimal inactiveQuota;

	private Integer usingCardNum;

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

	public List<String> getOverduedCreditCardRecords() {
		return overduedCreditCardRecords;
	}

	public void setOverduedCreditCardRecords(List<String> overduedCreditCardRecords) {
		this.overduedCreditCardRecords = overduedCreditCardRecords;
	}

	public String getUnOverduedItemTitle() {
		return unOverduedItemTitle;
	}

	public void setUnOverduedItemTitle(String unOverduedItemTitle) {
		this.unOverduedItemTitle = unOverduedItemTitle;
	}

	public List<String> getUnOverduedCreditCardRecords() {
		return unOverduedCreditCardRecords;
	}

	public void setUnOverduedCreditCardRecords(List<String> unOverduedCreditCardRecords) {
		this.unOverduedCreditCardRecords = unOverduedCreditCardRecords;
	}

	public BigDecimal getTotalQuota() {
		return totalQuota;
	}

	public void setTotalQuota(BigDecimal totalQuota) {
		this.totalQuota = totalQuota;
	}

	public BigDecimal getUsedQuota() {
		return usedQuota;
	}

	public void setUsedQuota(BigDecimal usedQuota) {
		this.usedQuota = usedQuota;
	}

	public BigDecimal getUnusedQuota() {
		return unusedQuota;
	}

	public void setUnusedQuota(BigDecimal unusedQuota) {
		this.unusedQuota = unusedQuota;
	}

	public BigDecimal getInactiveQuota() {
		return inactiveQuota;
	}

	public void setInactiveQuota(BigDecimal inactiveQuota) {
		this.inactiveQuota = inactiveQuota;
	}

	public Integer getUsingCardNum() {
		return usingCardNum;
	}

	public void setUsingCardNum(Integer usingCardNum) {
		this.usingCardNum = usingCardNum;
	}

	public Integer getBadAccountNum() {
		return badAccountNum;
	}

	public void setBadAccountNum(Integer badAccountNum) {
		this.badAccountNum = badAccountNum;
	}
}
