package me.andpay.ti.lnk.api;

public class LnkServiceNames {

	private String serviceId;

	private String serviceGroup;

	public LnkServiceNames(String serviceId, String serviceGroup) {
		this.serviceId = serviceId;
		this.serviceGroup = serviceGroup;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceGroup() {
		return serviceGroup;
	}

}
