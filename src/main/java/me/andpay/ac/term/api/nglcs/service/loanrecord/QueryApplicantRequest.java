/*
 * Request for queryLoanApplicantInfo that can identify the case by agreement, loan account,
 * invoice, payment or transaction id, plus a loanStatus string. Every id is nullable, and nothing
 * here requires any particular one to be set.
 */
package me.andpay.ac.term.api.nglcs.service.loanrecord;

public class QueryApplicantRequest {
  
  private Long idLoanAgreement;
  
  private Long idLoanAccount;
  
  private Long idInvoice;
  
  private Long idPayment;
  
  /**
   * idTxn is a String, while the other ids are Long.
   */
  private String idTxn;
  
  /**
   * Explicitly initialised to false, so the flag stays off unless a caller sets it to true.
   */
  private boolean syncPaymentStatus = false;
  
  private String loanStatus;

  public Long getIdLoanAgreement() {
    return idLoanAgreement;
  }

  public void setIdLoanAgreement(Long idLoanAgreement) {
    this.idLoanAgreement = idLoanAgreement;
  }

  public Long getIdLoanAccount() {
    return idLoanAccount;
  }

  public void setIdLoanAccount(Long idLoanAccount) {
    this.idLoanAccount = idLoanAccount;
  }

  public Long getIdInvoice() {
    return idInvoice;
  }

  public void setIdInvoice(Long idInvoice) {
    this.idInvoice = idInvoice;
  }

  public Long getIdPayment() {
    return idPayment;
  }

  public void setIdPayment(Long idPayment) {
    this.idPayment = idPayment;
  }

  public String getIdTxn() {
    return idTxn;
  }

  public void setIdTxn(String idTxn) {
    this.idTxn = idTxn;
  }

  public boolean isSyncPaymentStatus() {
    return syncPaymentStatus;
  }

  public void setSyncPaymentStatus(boolean syncPaymentStatus) {
    this.syncPaymentStatus = syncPaymentStatus;
  }

  public String getLoanStatus() {
    return loanStatus;
  }

  public void setLoanStatus(String loanStatus) {
    this.loanStatus = loanStatus;
  }
  
}
