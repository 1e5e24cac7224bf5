package me.andpay.ac.term.api.auth;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class Party implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partyId;

	private String partyName;

	private Set<String> roles;

	private Map<String, String> privileges;

	private Map<String, String> extFuncConfigs;

	private String applyStatus;

	private String brandCode;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public Set<String> getRoles() {
		return roles;
	}

	public void setRoles(Set<String> roles) {
		this.roles = roles;
	}

	public Map<String, String> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(Map<String, String> privileges) {
		this.privileges = privileges;
	}

	public Map<String, String> getExtFuncConfigs() {
		return extFuncConfigs;
	}

	public void setExtFuncConfigs(Map<String, String> extFuncConfigs) {
		this.extFuncConfigs = extFuncConfigs;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
}
