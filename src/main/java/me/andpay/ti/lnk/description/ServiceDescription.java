package me.andpay.ti.lnk.description;

/**
 * What a client needs to know about one service: its id and group, and for callback objects the
 * address and content type to call back on.
 */
public class ServiceDescription {

	private String serviceId;

	private String serviceGroup;

	private boolean callbackObject;

	private String callbackAddress;

	private String callbackContentType;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceGroup() {
		return serviceGroup;
	}

	public void setServiceGroup(String serviceGroup) {
		this.serviceGroup = serviceGroup;
	}

	public boolean isCallbackObject() {
		return callbackObject;
	}

	public void setCallbackObject(boolean callbackObject) {
		this.callbackObject = callbackObject;
	}

	public String getCallbackAddress() {
		return callbackAddress;
	}

	public void setCallbackAddress(String callbackAddress) {
		this.callbackAddress = callbackAddress;
	}

	public String getCallbackContentType() {
		return callbackContentType;
	}

	public void setCallbackContentType(String callbackContentType) {
		this.callbackContentType = callbackContentType;
	}

}
