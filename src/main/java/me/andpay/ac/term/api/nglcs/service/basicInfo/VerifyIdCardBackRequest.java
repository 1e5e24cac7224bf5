package me.andpay.ac.term.api.nglcs.service.basicInfo;

import java.io.Serializable;

import me.andpay.ti.util.AttachmentItem;

public class VerifyIdCardBackRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private AttachmentItem fileSrvId;

	public AttachmentItem getFileSrvId() {
		return fileSrvId;
	}

	public void setFileSrvId(AttachmentItem fileSrvId) {
		this.fileSrvId = fileSrvId;
	}
}
