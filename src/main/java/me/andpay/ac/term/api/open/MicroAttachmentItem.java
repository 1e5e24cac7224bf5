package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class MicroAttachmentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String microAttachmentType;

	private String attachmentType;

	private String idUnderType;

	private String srcType;

	public String getMicroAttachmentType() {
		return microAttachmentType;
	}

	public void setMicroAttachmentType(String microAttachmentType) {
		this.microAttachmentType = microAttachmentType;
	}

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

	public String getSrcType() {
		return srcType;
	}

	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}
}
