package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class PartyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partyId;

	private String partyName;

	private Integer hierarchyLevel;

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

	public Integer getHierarchyLevel() {
		return hierarchyLevel;
	}

	public void setHierarchyLevel(Integer hierarchyLevel) {
		this.hierarchyLevel = hierarchyLevel;
	}
}
