package me.andpay.apos.cfc.common.model;

import java.io.Serializable;
import me.andpay.ac.term.api.gateway.GatewayOrderCharge;

/**
 * 网关支付流程数据: the order charge to pay, where the request came from and the tag of the answer.
 */
public class GatewayPayContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String requestKey;
	private String requestUrl;
	private String responseTag;
	private GatewayOrderCharge charge;

	public String getRequestKey() {
		return requestKey;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getResponseTag() {
		return responseTag;
	}

	public void setResponseTag(String responseTag) {
		this.responseTag = responseTag;
	}

	public GatewayOrderCharge getCharge() {
		return charge;
	}

	public void setCharge(GatewayOrderCharge charge) {
		this.charge = charge;
	}

}
