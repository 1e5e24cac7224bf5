package me.andpay.ac.term.api.gateway;

import java.io.Serializable;
import java.util.Date;

public class CreateOrderChargeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;

	private String orderPackage;

	private Date requestTime;

	private String channelType;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setOrderPackage(String orderPackage) {
		this.orderPackage = orderPackage;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
}
