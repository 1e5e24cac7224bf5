/*
 * Mutable state for a loan application: product id and version ids, the line amount and its
 * currency, the term and its unit, the apply date, a paying card number with its bank account, fee
 * totals, and two flags. Nothing is computed or validated here. Callers fill the fields by setters
 * and read them back, so numbers start at zero, flags at false and references at null until set.
 */
package me.andpay.apos.fln.model;

import java.math.BigDecimal;
import java.sql.Date;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;

public class ApplyLoanContext {
	
	/**
	 * idProduct is an int, while idLoanPdtVersion further down is a long, so keep the two types
	 * apart when copying ids in.
	 */
	private int idProduct;
	
	private String lineCur;
	
	private BigDecimal line;
	
	/**
	 * The term carries no unit of its own and is only meaningful together with termUnit.
	 */
	private int term;
	
	private String termUnit;
	
	private int version;
	
	private Date applyDate;
	
	private String payBankCardNo;
	
	private BankAccountInfo bankAccountInfo;
	
	/**
	 * The fee total and the fee rate are stored side by side. Neither is derived from the other,
	 * so a caller changing one must update the other itself.
	 */
	private BigDecimal totalServiceFee;
	
	private BigDecimal totalServiceFeeRate;
	
	private long idLoanPdtVersion;
	
	private boolean supportedCard;
	
	private boolean hasMobileContacts;

	public int getIdProduct() {
		return idProduct;
	}

	public void setIdProduct(int idProduct) {
		this.idProduct = idProduct;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public long getIdLoanPdtVersion() {
		return idLoanPdtVersion;
	}

	public void setIdLoanPdtVersion(long idLoanPdtVersion) {
		this.idLoanPdtVersion = idLoanPdtVersion;
	}

	public String getLineCur() {
		return lineCur;
	}

	public void setLineCur(String lineCur) {
		this.lineCur = lineCur;
	}

	public BigDecimal getLine() {
		return line;
	}

	public void setLine(BigDecimal line) {
		this.line = line;
	}

	public int getTerm() {
		return term;
	}

	public void setTerm(int term) {
		this.term = term;
	}

	public String getTermUnit() {
		return termUnit;
	}

	public void setTermUnit(String termUnit) {
		this.termUnit = termUnit;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public String getPayBankCardNo() {
		return payBankCardNo;
	}

	public void setPayBankCardNo(String payBankCardNo) {
		this.payBankCardNo = payBankCardNo;
	}

	public BankAccountInfo getBankAccountInfo() {
		return bankAccountInfo;
	}

	public void setBankAccountInfo(BankAccountInfo bankAccountInfo) {
		this.bankAccountInfo = bankAccountInfo;
	}

	public BigDecimal getTotalServiceFee() {
		return totalServiceFee;
	}

	public void setTotalServiceFee(BigDecimal totalServiceFee) {
		this.totalServiceFee = totalServiceFee;
	}

	public BigDecimal getTotalServiceFeeRate() {
		return totalServiceFeeRate;
	}

	public void setTotalServiceFeeRate(BigDecimal totalServiceFeeRate) {
		this.totalServiceFeeRate = totalServiceFeeRate;
	}

	public boolean isSupportedCard() {
		return supportedCard;
	}

	public void setSupportedCard(boolean supportedCard) {
		this.supportedCard = supportedCard;
	}

	public boolean isHasMobileContacts() {
		return hasMobileContacts;
	}

	public void setHasMobileContacts(boolean hasMobileContacts) {
		this.hasMobileContacts = hasMobileContacts;
	}
}
