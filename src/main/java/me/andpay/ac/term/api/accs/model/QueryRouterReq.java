package me.andpay.ac.term.api.accs.model;

import java.io.Serializable;
import java.util.Date;

public class QueryRouterReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appVersion;

	private String osName;

	private String osVersion;

	private Date lastUpdateTime;

	private String duid;

	private String appCode;

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setDuid(String duid) {
		this.duid = duid;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
}
