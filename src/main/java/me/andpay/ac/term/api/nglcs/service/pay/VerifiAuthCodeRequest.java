/*
 * Request to check an authentication code. It pairs authCode with partyId, mobileNo, and the
 * channelCode and flowId fields that SendAuthCodeResponse returns. No field is validated here, so
 * each may be null.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

public class VerifiAuthCodeRequest {
  
  private String authCode;
  
  private String partyId;
  
  private String channelCode;
  
  private String mobileNo;
  
  private String flowId;

  public String getAuthCode() {
    return authCode;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public String getFlowId() {
    return flowId;
  }

  public void setFlowId(String flowId) {
    this.flowId = flowId;
  }

  public String getChannelCode() {
    return channelCode;
  }

  public void setChannelCode(String channelCode) {
    this.channelCode = channelCode;
  }

  public String getMobileNo() {
    return mobileNo;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }

  public String getPartyId() {
    return partyId;
  }

  public void setPartyId(String partyId) {
    this.partyId = partyId;
  }
}
