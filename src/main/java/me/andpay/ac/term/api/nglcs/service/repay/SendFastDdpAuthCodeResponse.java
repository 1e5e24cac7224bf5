/*
 * Returned by sendAuthCode with a channel code and flow id, whose names match the fields a caller
 * later puts into RepayFastDdpRequest.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

public class SendFastDdpAuthCodeResponse extends AbstractResponse {
	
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
