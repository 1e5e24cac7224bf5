package me.andpay.ac.term.api.nglcs.domain.loan;

import java.io.Serializable;
import java.math.BigDecimal;

public class RepayFee implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal repayAmt;

	private BigDecimal remainRepayAmount;

	public BigDecimal getRepayAmt() {
		return repayAmt;
	}

	public void setRepayAmt(BigDecimal repayAmt) {
		this.repayAmt = repayAmt;
	}

	public BigDecimal getRemainRepayAmount() {
		return remainRepayAmount;
	}

	public void setRemainRepayAmount(BigDecimal remainRepayAmount) {
		this.remainRepayAmount = remainRepayAmount;
	}
}
