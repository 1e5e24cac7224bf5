/*
 * Response to sending an authentication code, adding channelCode and flowId. VerifiAuthCodeRequest
 * and PayLoanRequest both have fields of these names for passing the values back.
 */
package me.andpay.ac.term.api.nglcs.service.pay;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

public class SendAuthCodeResponse extends AbstractResponse {
  
  private String channelCode;
  
  private String flowId;

  public String getChannelCode() {
    return channelCode;
  }

  public void setChannelCode(String channelCode) {
    this.channelCode = channelCode;
  }

  public String getFlowId() {
    return flowId;
  }

  public void setFlowId(String flowId) {
    this.flowId = flowId;
  }
  
}
