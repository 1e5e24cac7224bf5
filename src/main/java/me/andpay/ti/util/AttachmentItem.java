package me.andpay.ti.util;

import java.io.Serializable;

/**
 * An uploaded file as the server files it: its attachment type and its id under that type.
 */
public class AttachmentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attachmentType;

	private String idUnderType;

	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public String getIdUnderType() {
		return idUnderType;
	}

	public void setIdUnderType(String idUnderType) {
		this.idUnderType = idUnderType;
	}
}
