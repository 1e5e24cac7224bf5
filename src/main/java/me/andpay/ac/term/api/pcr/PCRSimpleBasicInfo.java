package me.andpay.ac.term.api.pcr;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class PCRSimpleBasicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long creditId;

	private Date reportTime;

	private Integer creditCardNum;

	private BigDecimal totalCreditLine;

	private BigDecimal totalCreditLineUsed;

	private Integer loanFreq;

	private BigDecimal totalLoanAmount;

	private BigDecimal totalLoanBalance;

	private String cceRate;

	private String personName;

	private Map<String, String> accessRecords;

	public Long getCreditId() {
		return creditId;
	}

	public void setCreditId(Long creditId) {
		this.creditId = creditId;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}

	public Integer getCreditCardNum() {
		return creditCardNum;
	}

	public void setCreditCardNum(Integer creditCardNum) {
		this.creditCardNum = creditCardNum;
	}

	public BigDecimal getTotalCreditLine() {
		return totalCreditLine;
	}

	public void setTotalCreditLine(BigDecimal totalCreditLine) {
		this.totalCreditLine = totalCreditLine;
	}

	public BigDecimal getTotalCreditLineUsed() {
		return totalCreditLineUsed;
	}

	public void setTotalCreditLineUsed(BigDecimal totalCreditLineUsed) {
		this.totalCreditLineUsed = totalCreditLineUsed;
	}

	public Integer getLoanFreq() {
		return loanFreq;
	}

	public void setLoanFreq(Integer loanFreq) {
		this.loanFreq = loanFreq;
	}

	public BigDecimal getTotalLoanAmount() {
		return totalLoanAmount;
	}

	public void setTotalLoanAmount(BigDecimal totalLoanAmount) {
		this.totalLoanAmount = totalLoanAmount;
	}

	public BigDecimal getTotalLoanBalance() {
		return totalLoanBalance;
	}

	public void setTotalLoanBalance(BigDecimal totalLoanBalance) {
		this.totalLoanBalance = totalLoanBalance;
	}

	public String getCceRate() {
		return cceRate;
	}

	public void setCceRate(String cceRate) {
		this.cceRate = cceRate;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Map<String, String> getAccessRecords() {
		return accessRecords;
	}

	public void setAccessRecords(Map<String, String> accessRecords) {
		this.accessRecords = accessRecords;
	}
}
