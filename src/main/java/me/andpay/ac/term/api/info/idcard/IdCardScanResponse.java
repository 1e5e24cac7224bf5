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

	public String getIdNumber() {
		return idNumber;
	}

	public AttachmentItem getPortraitFileSrvId() {
		return portraitFileSrvId;
	}
}
