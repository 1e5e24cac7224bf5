package me.andpay.ac.term.api.auth;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class Party implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partyId;

	private String partyName;

	private Set<String> roles;

	private Map<String,String> privileges;

	private Map<String,String> extFuncConfigs;

	private String applyStatus;

	private String brandCode;

	public String getPartyId() {
		return partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public Set<String> getRoles() {
		return roles;
	}

	public Map<String,String> getPrivileges() {
		return privileges;
	}

	public Map<String,String> getExtFuncConfigs() {
		return extFuncConfigs;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public String getBrandCode() {
		return brandCode;
	}
}
