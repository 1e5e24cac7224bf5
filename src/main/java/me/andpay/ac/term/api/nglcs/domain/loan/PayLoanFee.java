package me.andpay.ac.term.api.nglcs.domain.loan;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayLoanFee implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal payFee;

	public BigDecimal getPayFee() {
		return payFee;
	}

	public void setPayFee(BigDecimal payFee) {
		this.payFee = payFee;
	}
}
