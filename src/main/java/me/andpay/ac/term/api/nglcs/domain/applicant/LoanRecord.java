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

	private Map<Integer, String> statusDescriptions;

	private Date nextApplyDate;

	public OverdueResult getOverdueResult() {
		return overdueResult;
	}

	public void setOverdueResult(OverdueResult overdueResult) {
		this.overdueResult = overdueResult;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getIdLoanApply() {
		return idLoanApply;
	}

	public void setIdLoanApply(Long idLoanApply) {
		this.idLoanApply = idLoanApply;
	}

	public String getLineCur() {
		return lineCur;
	}

	public void setLineCur(String lineCur) {
		this.lineCur = lineCur;
	}

	public BigDecimal getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(BigDecimal loanAmount) {
		this.loanAmount = loanAmount;
	}

	public Date getLoanTime() {
		return loanTime;
	}

	public void setLoanTime(Date loanTime) {
		this.loanTime = loanTime;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getRepayTime() {
		return repayTime;
	}

	public void setRepayTime(Date repayTime) {
		this.repayTime = repayTime;
	}

	public String getRepayedIndex() {
		return repayedIndex;
	}

	public void setRepayedIndex(String repayedIndex) {
		this.repayedIndex = repayedIndex;
	}

	public Integer getTerm() {
		return term;
	}

	public void setTerm(Integer term) {
		this.term = term;
	}

	public String getLoanApplyNo() {
		return loanApplyNo;
	}

	public void setLoanApplyNo(String loanApplyNo) {
		this.loanApplyNo = loanApplyNo;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public Integer getDaysToDueDate() {
		return daysToDueDate;
	}

	public void setDaysToDueDate(Integer daysToDueDate) {
		this.daysToDueDate = daysToDueDate;
	}

	public Boolean getAllowRepayLoan() {
		return allowRepayLoan;
	}

	public void setAllowRepayLoan(Boolean allowRepayLoan) {
		this.allowRepayLoan = allowRepayLoan;
	}

	public RepayStatus getRepayStatus() {
		return repayStatus;
	}

	public void setRepayStatus(RepayStatus repayStatus) {
		this.repayStatus = repayStatus;
	}

	public BankAccountInfo getRepayBankAccountInfo() {
		return repayBankAccountInfo;
	}

	public void setRepayBankAccountInfo(BankAccountInfo repayBankAccountInfo) {
		this.repayBankAccountInfo = repayBankAccountInfo;
	}

	public OverdueFee getOverdueFee() {
		return overdueFee;
	}

	public void setOverdueFee(OverdueFee overdueFee) {
		this.overdueFee = overdueFee;
	}

	public Integer getOverdueDays() {
		return overdueDays;
	}

	public void setOverdueDays(Integer overdueDays) {
		this.overdueDays = overdueDays;
	}

	public Date getLastDueDate() {
		return lastDueDate;
	}

	public void setLastDueDate(Date lastDueDate) {
		this.lastDueDate = lastDueDate;
	}

	public String getTotalIndex() {
		return totalIndex;
	}

	public void setTotalIndex(String totalIndex) {
		this.totalIndex = totalIndex;
	}

	public RepayFee getRepayFee() {
		return repayFee;
	}

	public void setRepayFee(RepayFee repayFee) {
		this.repayFee = repayFee;
	}

	public Date getApplyExpiredDate() {
		return applyExpiredDate;
	}

	public void setApplyExpiredDate(Date applyExpiredDate) {
		this.applyExpiredDate = applyExpiredDate;
	}

	public Map<Integer, String> getStatusDescriptions() {
		return statusDescriptions;
	}

	public void setStatusDescriptions(Map<Integer, String> statusDescriptions) {
		this.statusDescriptions = statusDescriptions;
	}

	public Date getNextApplyDate() {
		return nextApplyDate;
	}

	public void setNextApplyDate(Date nextApplyDate) {
		this.nextApplyDate = nextApplyDate;
	}
}
