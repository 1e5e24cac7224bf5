package me.andpay.ac.term.api.nglcs.service.calc;

import java.io.Serializable;
import java.math.BigDecimal;

public class CalcLoanPlanRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal line;

	private Long idLoanApply;

	public BigDecimal getLine() {
		return line;
	}

	public void setLine(BigDecimal line) {
		this.line = line;
	}

	public Long getIdLoanApply() {
		return idLoanApply;
	}

	public void setIdLoanApply(Long idLoanApply) {
		this.idLoanApply = idLoanApply;
	}
}
