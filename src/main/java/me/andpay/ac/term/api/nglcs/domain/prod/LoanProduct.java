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

	public void setLineCur(String lineCur) {
		this.lineCur = lineCur;
	}

	public BigDecimal getMinLine() {
		return minLine;
	}

	public void setMinLine(BigDecimal minLine) {
		this.minLine = minLine;
	}

	public BigDecimal getMaxLine() {
		return maxLine;
	}

	public void setMaxLine(BigDecimal maxLine) {
		this.maxLine = maxLine;
	}

	public BigDecimal getLineIncrement() {
		return lineIncrement;
	}

	public void setLineIncrement(BigDecimal lineIncrement) {
		this.lineIncrement = lineIncrement;
	}

	public String getTermUnit() {
		return termUnit;
	}

	public void setTermUnit(String termUnit) {
		this.termUnit = termUnit;
	}

	public String getValidTerms() {
		return validTerms;
	}

	public void setValidTerms(String validTerms) {
		this.validTerms = validTerms;
	}

	public Integer getIdProduct() {
		return idProduct;
	}

	public void setIdProduct(Integer idProduct) {
		this.idProduct = idProduct;
	}

	public Long getIdLoanPdtVersion() {
		return idLoanPdtVersion;
	}

	public void setIdLoanPdtVersion(Long idLoanPdtVersion) {
		this.idLoanPdtVersion = idLoanPdtVersion;
	}

	public Integer getTerm() {
		return term;
	}

	public void setTerm(Integer term) {
		this.term = term;
	}

	public String getTermDispValue() {
		return termDispValue;
	}

	public void setTermDispValue(String termDispValue) {
		this.termDispValue = termDispValue;
	}

	public String getInterestUnitDisplayValue() {
		return interestUnitDisplayValue;
	}

	public void setInterestUnitDisplayValue(String interestUnitDisplayValue) {
		this.interestUnitDisplayValue = interestUnitDisplayValue;
	}

	public Boolean getDefaultSelect() {
		return defaultSelect;
	}

	public void setDefaultSelect(Boolean defaultSelect) {
		this.defaultSelect = defaultSelect;
	}

	public Boolean getCanApply() {
		return canApply;
	}

	public void setCanApply(Boolean canApply) {
		this.canApply = canApply;
	}
}
