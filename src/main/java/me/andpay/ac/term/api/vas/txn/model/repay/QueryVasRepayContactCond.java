package me.andpay.ac.term.api.vas.txn.model.repay;

import java.io.Serializable;

public class QueryVasRepayContactCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contactType;

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}
}
