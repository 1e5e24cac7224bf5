package me.andpay.ac.term.api.cfc;

import java.io.Serializable;

public class CFCApp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	private CFCMenu cfcMenu;

	private String appIcon;

	private String appId;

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
}
