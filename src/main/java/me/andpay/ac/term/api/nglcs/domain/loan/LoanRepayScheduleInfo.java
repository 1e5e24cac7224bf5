package me.andpay.ac.term.api.nglcs.domain.loan;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class LoanRepayScheduleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date dueDate;

	private BigDecimal repayAmt;

	private Integer idx;

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public BigDecimal getRepayAmt() {
		return repayAmt;
	}

	public void setRepayAmt(BigDecimal repayAmt) {
		this.repayAmt = repayAmt;
	}

	public Integer getIdx() {
		return idx;
	}

	public void setIdx(Integer idx) {
		this.idx = idx;
	}
}
