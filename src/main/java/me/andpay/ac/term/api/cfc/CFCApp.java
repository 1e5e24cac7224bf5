package me.andpay.ac.term.api.cfc;

import java.io.Serializable;

public class CFCApp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	private CFCMenu cfcMenu;

	private String appIcon;

	private String appId;

	private String appName;

	private String appSign;

	private String appIntroduce;

	private String appType;

	private String contactPhoneNo;

	private String bindCompanyDesc;

	private Boolean isEnableDel;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public CFCMenu getCfcMenu() {
		return cfcMenu;
	}

	public void setCfcMenu(CFCMenu cfcMenu) {
		this.cfcMenu = cfcMenu;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppSign() {
		return appSign;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public String getAppIntroduce() {
		return appIntroduce;
	}

	public void setAppIntroduce(String appIntroduce) {
		this.appIntroduce = appIntroduce;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getContactPhoneNo() {
		return contactPhoneNo;
	}

	public void setContactPhoneNo(String contactPhoneNo) {
		this.contactPhoneNo = contactPhoneNo;
	}

	public String getBindCompanyDesc() {
		return bindCompanyDesc;
	}

	public void setBindCompanyDesc(String bindCompanyDesc) {
		this.bindCompanyDesc = bindCompanyDesc;
	}

	public Boolean getIsEnableDel() {
		return isEnableDel;
	}

	public void setIsEnableDel(Boolean isEnableDel) {
		this.isEnableDel = isEnableDel;
	}
}
