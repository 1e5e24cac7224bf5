package me.andpay.ac.term.api.nglcs.domain.basicInfo;

import java.io.Serializable;

public class Contact implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String mobile;

	private String relationship;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRelationship() {
		return relationship;
	}
}
