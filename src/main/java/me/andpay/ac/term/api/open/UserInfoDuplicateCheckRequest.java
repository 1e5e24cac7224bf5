package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class UserInfoDuplicateCheckRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personName;

	public String getPersonName() {
		return personName;
	}
}
