package me.andpay.ac.term.api.info.idcard;

import java.io.Serializable;

import me.andpay.ti.util.AttachmentItem;

public class IdCardScanResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personName;

	private String idNumber;

	private AttachmentItem portraitFileSrvId;

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public AttachmentItem getPortraitFileSrvId() {
		return portraitFileSrvId;
	}

	public void setPortraitFileSrvId(AttachmentItem portraitFileSrvId) {
		this.portraitFileSrvId = portraitFileSrvId;
	}
}
