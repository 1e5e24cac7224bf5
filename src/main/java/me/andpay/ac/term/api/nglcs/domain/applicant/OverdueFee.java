package me.andpay.ac.term.api.nglcs.domain.applicant;

import java.io.Serializable;
import java.math.BigDecimal;

public class OverdueFee implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal penalty;

	private BigDecimal totalOverdueAmt;

	private BigDecimal remainRepayAmount;

	private BigDecimal penaltyPerDay;

	public BigDecimal getPenalty() {
		return penalty;
	}

	public void setPenalty(BigDecimal penalty) {
		this.penalty = penalty;
	}

	public BigDecimal getTotalOverdueAmt() {
		return totalOverdueAmt;
	}

	public void setTotalOverdueAmt(BigDecimal totalOverdueAmt) {
		this.totalOverdueAmt = totalOverdueAmt;
	}

	public BigDecimal getRemainRepayAmount() {
		return remainRepayAmount;
	}

	public void setRemainRepayAmount(BigDecimal remainRepayAmount) {
		this.remainRepayAmount = remainRepayAmount;
	}

	public BigDecimal getPenaltyPerDay() {
		return penaltyPerDay;
	}

	public void setPenaltyPerDay(BigDecimal penaltyPerDay) {
		this.penaltyPerDay = penaltyPerDay;
	}
}
