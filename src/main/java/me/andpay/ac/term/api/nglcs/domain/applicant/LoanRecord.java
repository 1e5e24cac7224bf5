package me.andpay.ac.term.api.nglcs.domain.applicant;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayFee;

public class LoanRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private OverdueResult overdueResult;

	private String status;

	private Long idLoanApply;

	private String lineCur;

	private BigDecimal loanAmount;

	private Date loanTime;

	private Date dueDate;

	private Date repayTime;

	private String repayedIndex;

	private Integer term;

	private String loanApplyNo;

	private String applyType;

	private Integer daysToDueDate;

	private Boolean allowRepayLoan;

	private RepayStatus repayStatus;

	private BankAccountInfo repayBankAccountInfo;

	private OverdueFee overdueFee;

	private Integer overdueDays;

	private Date lastDueDate;

	private String totalIndex;

	private RepayFee repayFee;

	private Date applyExpiredDate;

	private Map<Integer,String> statusDescriptions;

	private Date nextApplyDate;

	public OverdueResult getOverdueResult() {
		return overdueResult;
	}

	public String getStatus() {
		return status;
	}

	public Long getIdLoanApply() {
		return idLoanApply;
	}

	public String getLineCur() {
		return lineCur;
	}

	public BigDecimal getLoanAmount() {
		return loanAmount;
	}

	public Date getLoanTime() {
		return loanTime;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public Date getRepayTime() {
		return repayTime;
	}

	public String getRepayedIndex() {
		return repayedIndex;
	}

	public Integer getTerm() {
		return term;
	}

	public String getLoanApplyNo() {
		return loanApplyNo;
	}

	public String getApplyType() {
		return applyType;
	}

	public Integer getDaysToDueDate() {
		return daysToDueDate;
	}

	public Boolean getAllowRepayLoan() {
		return allowRepayLoan;
	}

	public RepayStatus getRepayStatus() {
		return repayStatus;
	}

	public BankAccountInfo getRepayBankAccountInfo() {
		return repayBankAccountInfo;
	}

	public OverdueFee getOverdueFee() {
		return overdueFee;
	}

	public Integer getOverdueDays() {
		return overdueDays;
	}

	public Date getLastDueDate() {
		return lastDueDate;
	}

	public String getTotalIndex() {
		return totalIndex;
	}

	public RepayFee getRepayFee() {
		return repayFee;
	}

	public Date getApplyExpiredDate() {
		return applyExpiredDate;
	}

	public Map<Integer,String> getStatusDescriptions() {
		return statusDescriptions;
	}

	public Date getNextApplyDate() {
		return nextApplyDate;
	}
}
