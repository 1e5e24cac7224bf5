/*
 * Result of RepayLoanService.queryPaymentInfo and its sessionless variant. It holds the payment
 * and invoice ids, the repayment amount with its principal, interest, overdue and penalty parts,
 * payer and payee account details, the schedule map and a few display fields. All state is plain
 * fields with getters and setters, so callers fill it piece by piece and nothing is checked or
 * derived here. Bank transfer support starts true, the two ids start at 0, and every other field
 * starts null.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

public class QueryPaymentResult {

	/**
	 * Primitive long, so an id that was never set reads as 0 rather than null; the same holds for
	 * idInvoice.
	 */
	private long idPayment;
	
	private long idInvoice;

	/**
	 * Total to repay; nothing in this class checks that it equals principal plus interest, overdue
	 * and penalty fees.
	 */
	private BigDecimal repayAmt;

	private BigDecimal principal;

	private BigDecimal interestFee;

	private BigDecimal overdueFee;

	private BigDecimal penaltyFee;

	/**
	 * Payer holder name, certificate number and mobile number are free-form strings with no format
	 * check.
	 */
	private String payerAccountHolder;

	private String payerAccountHolderCertNo;

	private String payerAccountHolderMobileNo;

	/**
	 * Payee holder, account number, bank name and issuer id are also plain strings that any caller
	 * may set independently.
	 */
	private String payeeAccountHolder;

	private String payeeAccountNo;

	private String payeeAccountBankName;

	private String payeeAccountBankIssuerId;

	/**
	 * Maps each Long key to a Set of Integer values, the same shape that RepayLoanRequest and
	 * RepayFastDdpRequest carry, so the map can be handed on to either request unchanged.
	 */
	private Map<Long, Set<Integer>> repaySchedules;

	/**
	 * Defaults to true, so a result built without calling the setter reports bank transfer as
	 * supported.
	 */
	private boolean bankTransferSupport = true;

	/**
	 * Kept as a String rather than a boolean, so its allowed values are whatever the code that
	 * fills it uses.
	 */
	private String corpFlag;
	
	private String paymentRefNo;
	
	private String scanCode;
	
	/**
	 * String-to-String map that stays null unless set, so callers should null-check it before a
	 * lookup.
	 */
	private Map<String, String> statusDescriptions;

	/**
	 * Returns the stored map reference itself, so changes the caller makes to it also show in this
	 * result.
	 */
	public Map<Long, Set<Integer>> getRepaySchedules() {
		return repaySchedules;
	}

	public void setRepaySchedules(Map<Long, Set<Integer>> repaySchedules) {
		this.repaySchedules = repaySchedules;
	}

	public long getIdPayment() {
    	return idPayment;
    }

	public void setIdPayment(long idPayment) {
    	this.idPayment = idPayment;
    }

	public long getIdInvoice() {
    	return idInvoice;
    }

	public void setIdInvoice(long idInvoice) {
    	this.idInvoice = idInvoice;
    }

	public String getPayerAccountHolder() {
    	return payerAccountHolder;
    }

	public void setPayerAccountHolder(String payerAccountHolder) {
    	this.payerAccountHolder = payerAccountHolder;
    }

	public String getPayerAccountHolderCertNo() {
    	return payerAccountHolderCertNo;
    }

	public void setPayerAccountHolderCertNo(String payerAccountHolderCertNo) {
    	this.payerAccountHolderCertNo = payerAccountHolderCertNo;
    }

	public String getPayerAccountHolderMobileNo() {
    	return payerAccountHolderMobileNo;
    }

	public void setPayerAccountHolderMobileNo(String payerAccountHolderMobileNo) {
    	this.payerAccountHolderMobileNo = payerAccountHolderMobileNo;
    }

	public String getPayeeAccountHolder() {
    	return payeeAccountHolder;
    }

	public void setPayeeAccountHolder(String payeeAccountHolder) {
    	this.payeeAccountHolder = payeeAccountHolder;
    }

	public String getPayeeAccountNo() {
    	return payeeAccountNo;
    }

	public void setPayeeAccountNo(String payeeAccountNo) {
    	this.payeeAccountNo = payeeAccountNo;
    }

	public String getPayeeAccountBankName() {
    	return payeeAccountBankName;
    }

	public void setPayeeAccountBankName(String payeeAccountBankName) {
    	this.payeeAccountBankName = payeeAccountBankName;
    }

	public String getPayeeAccountBankIssuerId() {
    	return payeeAccountBankIssuerId;
    }

	public void setPayeeAccountBankIssuerId(String payeeAccountBankIssuerId) {
    	this.payeeAccountBankIssuerId = payeeAccountBankIssuerId;
    }

	public BigDecimal getRepayAmt() {
    	return repayAmt;
    }

	public void setRepayAmt(BigDecimal repayAmt) {
    	this.repayAmt = repayAmt;
    }

	public BigDecimal getInterestFee() {
    	return interestFee;
    }

	public void setInterestFee(BigDecimal interestFee) {
    	this.interestFee = interestFee;
    }

	public BigDecimal getOverdueFee() {
    	return overdueFee;
    }

	public void setOverdueFee(BigDecimal overdueFee) {
    	this.overdueFee = overdueFee;
    }

	public BigDecimal getPenaltyFee() {
    	return penaltyFee;
    }

	public void setPenaltyFee(BigDecimal penaltyFee) {
    	this.penaltyFee = penaltyFee;
    }

	public BigDecimal getPrincipal() {
    	return principal;
    }

	public void setPrincipal(BigDecimal principal) {
    	this.principal = principal;
    }

	/**
	 * Uses the is prefix that the JavaBeans convention expects for a primitive boolean property.
	 */
	public boolean isBankTransferSupport() {
    	return bankTransferSupport;
    }

	public void setBankTransferSupport(boolean bankTransferSupport) {
    	this.bankTransferSupport = bankTransferSupport;
    }

	public String getCorpFlag() {
    	return corpFlag;
    }

	public void setCorpFlag(String corpFlag) {
    	this.corpFlag = corpFlag;
    }

	public String getPaymentRefNo() {
    	return paymentRefNo;
    }

	public void setPaymentRefNo(String paymentRefNo) {
    	this.paymentRefNo = paymentRefNo;
    }

	public String getScanCode() {
    	return scanCode;
    }

	public void setScanCode(String scanCode) {
    	this.scanCode = scanCode;
    }

	public Map<String, String> getStatusDescriptions() {
    	return statusDescriptions;
    }

	public void setStatusDescriptions(Map<String, String> statusDescriptions) {
    	this.statusDescriptions = statusDescriptions;
    }

}
