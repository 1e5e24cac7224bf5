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

	private Map<String,String> accessRecords;

	public Long getCreditId() {
		return creditId;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public Integer getCreditCardNum() {
		return creditCardNum;
	}

	public BigDecimal getTotalCreditLine() {
		return totalCreditLine;
	}

	public BigDecimal getTotalCreditLineUsed() {
		return totalCreditLineUsed;
	}

	public Integer getLoanFreq() {
		return loanFreq;
	}

	public BigDecimal getTotalLoanAmount() {
		return totalLoanAmount;
	}

	public BigDecimal getTotalLoanBalance() {
		return totalLoanBalance;
	}

	public String getCceRate() {
		return cceRate;
	}

	public String getPersonName() {
		return personName;
	}

	public Map<String,String> getAccessRecords() {
		return accessRecords;
	}
}
