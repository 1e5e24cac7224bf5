/*
 * Carries a patch query, made up of the OS code, app version and device duid, to PatchService.
 */
package me.andpay.ac.term.api.app;

import java.io.Serializable;

public class QueryPatchReq implements Serializable {

	/**
	 * A fixed version id keeps serialized requests compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All three fields are strings left null until set, and nothing here validates them.
	 */
	private String osCode;

	private String appVersion;

	private String duid;

	public String getOsCode() {
		return osCode;
	}

	public void setOsCode(String osCode) {
		this.osCode = osCode;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDuid() {
		return duid;
	}

	public void setDuid(String duid) {
		this.duid = duid;
	}

}
