package me.andpay.apos.cordova.creditinvest.model;

/**
 * What the credit pages need to report their events: the project token, the host, this session and device, and who is logged in.
 */
public class CRInitMixpanelResult {

	private String token;
	private String mixpanelHost;
	private String sessionId;
	private String duid;
	private String identify;
	private String phone;
	private String peopleSetVal;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMixpanelHost() {
		return mixpanelHost;
	}

	public void setMixpanelHost(String mixpanelHost) {
		this.mixpanelHost = mixpanelHost;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getDuid() {
		return duid;
	}

	public void setDuid(String duid) {
		this.duid = duid;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPeopleSetVal() {
		return peopleSetVal;
	}

	public void setPeopleSetVal(String peopleSetVal) {
		this.peopleSetVal = peopleSetVal;
	}

}
