/*
 * Serializable state for one loan repayment. It holds the amounts, the agreement, account, payment
 * and invoice ids, payer and payee account details, and a breakdown of the sum into principal,
 * interest, overdue and penalty fees. It also holds a status string and collections of agreement
 * ids and their repay periods. Nothing is computed here. Fields are written and read through plain
 * accessors, and no check ties the breakdown to any total.
 */
package me.andpay.apos.fln.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

public class RepayLoanContext  implements Serializable{

	/**
	 * Kept fixed so the serialized id stays the same when fields change. With a matching id, Java
	 * deserialization leaves any field absent from the stream at its default value.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These four fields are public as well as having getters and setters, so code may write them
	 * either way and both reach the same field.
	 */
	public BigDecimal amount;
	public BigDecimal transferFee;
	public BigDecimal swipAmount;
	public String transferRefNo;
	
	/**
	 * Ids are primitive longs, so an unset id reads as 0, never null.
	 */
	private long idLoanAgreement;

	private long idLoanAccount;

	private long idPayment;

	private long idInvoice;
	
	private String payerAccountHolder;

	private String payerAccountHolderCertNo;

	private String payerAccountHolderMobileNo;

	private String payeeAccountHolder;

	private String payeeAccountNo;

	private String payeeAccountBankName;

	private String payeeAccountBankIssuerId;
	
	/**
	 * The BigDecimal amounts from here down start null. Nothing here checks that principal plus
	 * the three fees equals repayAmt.
	 */
	private BigDecimal repayAmt;
	
	private BigDecimal principal;
	
	private BigDecimal interestFee;
	
	private BigDecimal overdueFee;
	
	private BigDecimal penaltyFee;
	
	/**
	 * A free-form string with no fixed set of values in this class.
	 */
	private String loanStatus;
	
	//用于保存页面还款种类描述 例如：3月1日账单还款
	private String offlineDescription;
	
	//用于保存合同ID
	private Set<Long> idLoanAgreements;
	
	//用于保存还款期数
	private Map<Long, Set<Integer>> repaySchedules;
	
	/**
	 * Maps status strings to description strings. The class never looks loanStatus up in it, so
	 * callers do that themselves.
	 */
	private Map<String, String> statusDescriptions;
	
	public RepayLoanContext(){
	}

	public String getLoanStatus() {
		return loanStatus;
	}

	public void setLoanStatus(String loanStatus) {
		this.loanStatus = loanStatus;
	}

	public String getTransferRefNo() {
		return transferRefNo;
	}

	public void setTransferRefNo(String transferRefNo) {
		this.transferRefNo = transferRefNo;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(BigDecimal transferFee) {
		this.transferFee = transferFee;
	}

	public BigDecimal getSwipAmount() {
		return swipAmount;
	}

	public void setSwipAmount(BigDecimal swipAmount) {
		this.swipAmount = swipAmount;
	}

	public long getIdLoanAgreement() {
		return idLoanAgreement;
	}

	public void setIdLoanAgreement(long idLoanAgreement) {
		this.idLoanAgreement = idLoanAgreement;
	}

	public long getIdLoanAccount() {
		return idLoanAccount;
	}

	public void setIdLoanAccount(long idLoanAccount) {
		this.idLoanAccount = idLoanAccount;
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

	public BigDecimal getPrincipal() {
		return principal;
	}

	public void setPrincipal(BigDecimal principal) {
		this.principal = principal;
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

	public String getOfflineDescription() {
		return offlineDescription;
	}

	public void setOfflineDescription(String offlineDescription) {
		this.offlineDescription = offlineDescription;
	}

	/**
	 * Returns the stored set itself, so callers that add or remove ids change this context's
	 * state.
	 */
	public Set<Long> getIdLoanAgreements() {
		return idLoanAgreements;
	}

	/**
	 * Stores the set as given. Null is accepted, and later reads then return null.
	 */
	public void setIdLoanAgreements(Set<Long> idLoanAgreements) {
		this.idLoanAgreements = idLoanAgreements;
	}

	/**
	 * Returns the stored map itself, so changes to it or to its inner sets change this context's
	 * state.
	 */
	public Map<Long, Set<Integer>> getRepaySchedules() {
		return repaySchedules;
	}

	/**
	 * Takes the map with no copy. Each agreement id maps to a Set of integer periods, so a period
	 * added twice for one agreement is kept once.
	 */
	public void setRepaySchedules(Map<Long, Set<Integer>> repaySchedules) {
		this.repaySchedules = repaySchedules;
	}

	public Map<String, String> getStatusDescriptions() {
		return statusDescriptions;
	}

	public void setStatusDescriptions(Map<String, String> statusDescriptions) {
		this.statusDescriptions = statusDescriptions;
	}


	
}
