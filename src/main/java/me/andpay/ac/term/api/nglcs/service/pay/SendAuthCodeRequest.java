/*
 * Request to send an authentication code. It holds the same mobileNo, idBankAccount and partyId as
 * GetVerifictionConfigRequest, plus a channelCode of the kind VerificationConfig and
 * SendAuthCodeResponse also carry.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

public class SendAuthCodeRequest {
  
  private String mobileNo;
  
  private Long idBankAccount;
  
  private String partyId;
  
  private String channelCode;

  public String getMobileNo() {
    return mobileNo;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }

  public String getChannelCode() {
    return channelCode;
  }

  public void setChannelCode(String channelCode) {
    this.channelCode = channelCode;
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
