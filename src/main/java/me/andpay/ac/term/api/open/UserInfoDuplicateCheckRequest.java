package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class UserInfoDuplicateCheckRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personName;

	private String idCardNo;

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
}
