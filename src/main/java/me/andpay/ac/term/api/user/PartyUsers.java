package me.andpay.ac.term.api.user;

import java.io.Serializable;
import java.util.List;

public class PartyUsers implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partyId;

	private String partyName;

	private List<UserInfo> users;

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

	public List<UserInfo> getUsers() {
		return users;
	}

	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}
}
