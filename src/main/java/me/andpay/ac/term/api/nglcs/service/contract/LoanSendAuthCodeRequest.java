/*
 * Request for LoanContractService.sendAuthCode that names the loan application by a nullable Long
 * and the party by partyId. It carries no code itself.
 */
package me.andpay.ac.term.api.nglcs.service.contract;

public class LoanSendAuthCodeRequest {
  
  private Long idLoanApply;
  
  private String partyId;

  public Long getIdLoanApply() {
    return idLoanApply;
  }

  public void setIdLoanApply(Long idLoanApply) {
    this.idLoanApply = idLoanApply;
  }

  public String getPartyId() {
    return partyId;
  }

  public void setPartyId(String partyId) {
    this.partyId = partyId;
  }
}
