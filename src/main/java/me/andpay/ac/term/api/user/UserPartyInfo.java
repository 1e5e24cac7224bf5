package me.andpay.ac.term.api.user;

import java.io.Serializable;
import java.util.Set;

public class UserPartyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userType;

	private Set<String> roles;

	private String partyName;

	private String partyId;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public Set<String> getRoles() {
		return roles;
	}

	public void setRoles(Set<String> roles) {
		this.roles = roles;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
}
