package me.andpay.ti.lnk.protocol;

import java.util.Map;

/**
 * Says which service method a request calls, with the caller's session id, cookies and tracking
 * code.
 */
public class RequestHeader {

	private String serviceId;

	private String serviceGroup;

	private String methodName;

	/**
	 * Class names of the method's parameter types, so overloads can be told apart.
	 */
	private String[] paramTypes;

	private String sessionId;

	private Map<String, String> cookies;

	private String trackingCode;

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

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String[] getParamTypes() {
		return paramTypes;
	}

	public void setParamTypes(String[] paramTypes) {
		this.paramTypes = paramTypes;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Map<String, String> getCookies() {
		return cookies;
	}

	public void setCookies(Map<String, String> cookies) {
		this.cookies = cookies;
	}

	public String getTrackingCode() {
		return trackingCode;
	}

	public void setTrackingCode(String trackingCode) {
		this.trackingCode = trackingCode;
	}

}
