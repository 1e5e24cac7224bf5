package me.andpay.ac.term.api.vas.txn.model.transfer;

import java.io.Serializable;

public class VasContact implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;

	private String personName;

	private String bankName;

	private String cardNo;

	private String issuerId;

	private Long contactId;

	private String mobileNo;

	private String certNo;

	private String contactType;

	public String getIcon() {
		return icon;
	}

	public String getPersonName() {
		return personName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public Long getContactId() {
		return contactId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getCertNo() {
		return certNo;
	}

	public String getContactType() {
		return contactType;
	}
}
