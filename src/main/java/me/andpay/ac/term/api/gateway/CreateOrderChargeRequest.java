package me.andpay.ac.term.api.gateway;

import java.io.Serializable;
import java.util.Date;

public class CreateOrderChargeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;

	private String orderPackage;

	private Date requestTime;

	private String channelType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getOrderPackage() {
		return orderPackage;
	}

	public void setOrderPackage(String orderPackage) {
		this.orderPackage = orderPackage;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
}
