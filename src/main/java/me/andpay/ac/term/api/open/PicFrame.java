package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class PicFrame implements Serializable {

	private static final long serialVersionUID = 1L;

	private String demandDegree;

	private String attachmentType;

	private String desc;

	public String getDemandDegree() {
		return demandDegree;
	}

	public void setDemandDegree(String demandDegree) {
		this.demandDegree = demandDegree;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
