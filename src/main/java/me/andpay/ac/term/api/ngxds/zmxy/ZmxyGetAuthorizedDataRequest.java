/*
 * Request for ZmxyDataService.getAuthorizedData. It extends PersonIdInfo with a start time, a
 * product type and an auth-only flag.
 */
package me.andpay.ac.term.api.ngxds.zmxy;

import java.util.Date;

public class ZmxyGetAuthorizedDataRequest extends PersonIdInfo {
  
  private Date fromTime;
  
  private String productType;
  
  /**
   * This is a primitive, so it reads false unless set, while fromTime and productType stay null.
   */
  private boolean fetchAuthOnly;
  
  public Date getFromTime() {
    return fromTime;
  }
  
  public void setFromTime(Date fromTime) {
    this.fromTime = fromTime;
  }
  
  public String getProductType() {
    return productType;
  }
  
  public void setProductType(String productType) {
    this.productType = productType;
  }
  
  public boolean isFetchAuthOnly() {
    return fetchAuthOnly;
  }
  
  public void setFetchAuthOnly(boolean fetchAuthOnly) {
    this.fetchAuthOnly = fetchAuthOnly;
  }
}
