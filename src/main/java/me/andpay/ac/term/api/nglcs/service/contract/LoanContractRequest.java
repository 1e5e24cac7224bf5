/*
 * Plain data holder for a contract signing call, with no validation, so any of its five fields may
 * be null. loanAgreementId is a boxed Long, so an agreement that was never set reads as null
 * rather than zero.
 */
package me.andpay.ac.term.api.nglcs.service.contract;

public class LoanContractRequest {
  
  private String authCode;
  
  private Long loanAgreementId;
  
  private String accountID;
  
  private String partyId;
  
  /**
   * Carried as an opaque string that this class neither parses nor checks.
   */
  private String signContractHandlerStr;

  public String getAuthCode() {
    return authCode;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public Long getLoanAgreementId() {
    return loanAgreementId;
  }

  public void setLoanAgreementId(Long loanAgreementId) {
    this.loanAgreementId = loanAgreementId;
  }

  public String getAccountID() {
    return accountID;
  }

  public void setAccountID(String accountID) {
    this.accountID = accountID;
  }

  public String getPartyId() {
    return partyId;
  }

  public void setPartyId(String partyId) {
    this.partyId = partyId;
  }

  public String getSignContractHandlerStr() {
    return signContractHandlerStr;
  }

  public void setSignContractHandlerStr(String signContractHandlerStr) {
    this.signContractHandlerStr = signContractHandlerStr;
  }
}
