package me.andpay.ac.term.api.nglcs.domain.stage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class LoanLineInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal remainLine;

	private String evaluationStatus;

	private BigDecimal line;

	private Date lineExpiredDate;

	public BigDecimal getRemainLine() {
		return remainLine;
	}

	public void setRemainLine(BigDecimal remainLine) {
		this.remainLine = remainLine;
	}

	public String getEvaluationStatus() {
		return evaluationStatus;
	}

	public void setEvaluationStatus(String evaluationStatus) {
		this.evaluationStatus = evaluationStatus;
	}

	public BigDecimal getLine() {
		return line;
	}

	public void setLine(BigDecimal line) {
		this.line = line;
	}

	public Date getLineExpiredDate() {
		return lineExpiredDate;
	}

	public void setLineExpiredDate(Date lineExpiredDate) {
		this.lineExpiredDate = lineExpiredDate;
	}
}
