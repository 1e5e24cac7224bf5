package me.andpay.ac.term.api.nglcs.domain.basicInfo;

import java.io.Serializable;

public class FamilyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String marriageStatus;

	private String spouseName;

	public String getMarriageStatus() {
		return marriageStatus;
	}

	public void setMarriageStatus(String marriageStatus) {
		this.marriageStatus = marriageStatus;
	}

	public String getSpouseName() {
		return spouseName;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}
}
