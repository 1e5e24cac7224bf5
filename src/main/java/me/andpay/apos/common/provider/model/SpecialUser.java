/*
 * Plain value holder for one special-user entry: the phone number, base environment and app name
 * that SpecialUserProvider matches on, and the device id and certificate file name it hands back.
 * The constructor takes all five in that order, and every field also has a setter, so entries in
 * the provider's shared list can be changed in place.
 */
package me.andpay.apos.common.provider.model;

public class SpecialUser {

	private String userPhone;

	private String baseDev;

	private String appName;

	private String deviceId;
	
	private String caFileName;
	
	public SpecialUser(String userPhone, String baseDev, String appName, String deviceId, String caFileName) {
		super();
		this.userPhone = userPhone;
		this.baseDev = baseDev;
		this.appName = appName;
		this.deviceId = deviceId;
		this.caFileName = caFileName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getBaseDev() {
		return baseDev;
	}

	public void setBaseDev(String baseDev) {
		this.baseDev = baseDev;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getCaFileName() {
		return caFileName;
	}

	public void setCaFileName(String caFileName) {
		this.caFileName = caFileName;
	}

}
