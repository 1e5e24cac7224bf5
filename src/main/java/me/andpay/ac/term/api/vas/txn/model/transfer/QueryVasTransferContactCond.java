package me.andpay.ac.term.api.vas.txn.model.transfer;

import java.io.Serializable;

public class QueryVasTransferContactCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contactType;

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}
}
