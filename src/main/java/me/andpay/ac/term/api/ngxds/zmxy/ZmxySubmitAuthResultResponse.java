/*
 * Result of ZmxyDataService.submitAuthResult, carrying a decryptParam string and the auth data.
 */
package me.andpay.ac.term.api.ngxds.zmxy;

import javax.validation.constraints.NotNull;

public class ZmxySubmitAuthResultResponse {
  
  @NotNull
  private String decryptParam;
  
  public String getDecryptParam() {
    return decryptParam;
  }
  
  public void setDecryptParam(String decryptParam) {
    this.decryptParam = decryptParam;
  }
  
  @NotNull
  private ZmxyAuthData authData;
  
  public ZmxyAuthData getAuthData() {
    return authData;
  }
  
  public void setAuthData(ZmxyAuthData authData) {
    this.authData = authData;
  }
}
