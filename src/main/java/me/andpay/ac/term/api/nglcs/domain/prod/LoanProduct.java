package me.andpay.ac.term.api.nglcs.domain.prod;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lineCur;

	private BigDecimal minLine;

	private BigDecimal maxLine;

	private BigDecimal lineIncrement;

	private String termUnit;

	private String validTerms;

	private Integer idProduct;

	private Long idLoanPdtVersion;

	private Integer term;

	private String termDispValue;

	private String interestUnitDisplayValue;

	private Boolean defaultSelect;

	private Boolean canApply;

	public String getLineCur() {
		return lineCur;
	}

	public BigDecimal getMinLine() {
		return minLine;
	}

	public BigDecimal getMaxLine() {
		return maxLine;
	}

	public BigDecimal getLineIncrement() {
		return lineIncrement;
	}

	public String getTermUnit() {
		return termUnit;
	}

	public String getValidTerms() {
		return validTerms;
	}

	public Integer getIdProduct() {
		return idProduct;
	}

	public Long getIdLoanPdtVersion() {
		return idLoanPdtVersion;
	}

	public Integer getTerm() {
		return term;
	}

	public String getTermDispValue() {
		return termDispValue;
	}

	public String getInterestUnitDisplayValue() {
		return interestUnitDisplayValue;
	}

	public Boolean getDefaultSelect() {
		return defaultSelect;
	}

	public Boolean getCanApply() {
		return canApply;
	}
}
