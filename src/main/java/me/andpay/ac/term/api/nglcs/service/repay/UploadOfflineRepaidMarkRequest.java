/*
 * Input for RepayLoanService.uploadOfflineMark: attachment items, whether the applicant paid, a
 * payer name and the loan agreement ids being marked.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import java.util.List;
import java.util.Set;

import me.andpay.ti.util.AttachmentItem;

public class UploadOfflineRepaidMarkRequest {
	
	private List<AttachmentItem> attachments;
	
	/**
	 * Defaults to true when the caller never sets it.
	 */
	private boolean paidByApplicant = true;
	
	private String payerName;
	
	/**
	 * A Set, so a repeated agreement id is stored only once.
	 */
	private Set<Long> idLoanAgreements;

	public List<AttachmentItem> getAttachments() {
    	return attachments;
    }

	public void setAttachments(List<AttachmentItem> attachments) {
    	this.attachments = attachments;
    }

	public boolean isPaidByApplicant() {
    	return paidByApplicant;
    }

	public void setPaidByApplicant(boolean paidByApplicant) {
    	this.paidByApplicant = paidByApplicant;
    }

	public String getPayerName() {
    	return payerName;
    }

	public void setPayerName(String payerName) {
    	this.payerName = payerName;
    }

	public Set<Long> getIdLoanAgreements() {
    	return idLoanAgreements;
    }

	public void setIdLoanAgreements(Set<Long> idLoanAgreements) {
    	this.idLoanAgreements = idLoanAgreements;
    }

}
