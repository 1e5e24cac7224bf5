package me.andpay.ac.term.api.nglcs.domain.loan;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class LoanPlanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<LoanRepayScheduleInfo> loanRepayScheduleInfos;

	private PayLoanFee payLoanFee;

	private BigDecimal payLoanAmt;

	private BigDecimal loanAmt;

	private BigDecimal interestPerPeriod;

	public List<LoanRepayScheduleInfo> getLoanRepayScheduleInfos() {
		return loanRepayScheduleInfos;
	}

	public void setLoanRepayScheduleInfos(List<LoanRepayScheduleInfo> loanRepayScheduleInfos) {
		this.loanRepayScheduleInfos = loanRepayScheduleInfos;
	}

	public PayLoanFee getPayLoanFee() {
		return payLoanFee;
	}

	public void setPayLoanFee(PayLoanFee payLoanFee) {
		this.payLoanFee = payLoanFee;
	}

	public BigDecimal getPayLoanAmt() {
		return payLoanAmt;
	}

	public void setPayLoanAmt(BigDecimal payLoanAmt) {
		this.payLoanAmt = payLoanAmt;
	}

	public BigDecimal getLoanAmt() {
		return loanAmt;
	}

	public void setLoanAmt(BigDecimal loanAmt) {
		this.loanAmt = loanAmt;
	}

	public BigDecimal getInterestPerPeriod() {
		return interestPerPeriod;
	}

	public void setInterestPerPeriod(BigDecimal interestPerPeriod) {
		this.interestPerPeriod = interestPerPeriod;
	}
}
