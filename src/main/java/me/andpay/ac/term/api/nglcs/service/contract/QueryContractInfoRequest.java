/*
 * Carries a single boxed Long loanAgreementId, which stays null until the setter is called.
 */
package me.andpay.ac.term.api.nglcs.service.contract;

public class QueryContractInfoRequest {
  
  private Long loanAgreementId;

  public Long getLoanAgreementId() {
    return loanAgreementId;
  }

  public void setLoanAgreementId(Long loanAgreementId) {
    this.loanAgreementId = loanAgreementId;
  }
  
}
