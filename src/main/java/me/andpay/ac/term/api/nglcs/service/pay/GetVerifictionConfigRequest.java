/*
 * Request for getVerificationStatus that identifies the caller by mobile number, bank account id
 * and partyId, all nullable and unchecked. SendAuthCodeRequest repeats these three fields and adds
 * channelCode.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

public class GetVerifictionConfigRequest {
  
  private String mobileNo;
  
  private Long idBankAccount;
  
  private String partyId;

  public String getMobileNo() {
    return mobileNo;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }

  public Long getIdBankAccount() {
    return idBankAccount;
  }

  public void setIdBankAccount(Long idBankAccount) {
    this.idBankAccount = idBankAccount;
  }

  public String getPartyId() {
    return partyId;
  }

  public void setPartyId(String partyId) {
    this.partyId = partyId;
  }

}
