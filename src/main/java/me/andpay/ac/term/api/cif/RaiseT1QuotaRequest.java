package me.andpay.ac.term.api.cif;

import java.io.Serializable;
import java.util.List;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

public class RaiseT1QuotaRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizLicense;

	private String remark;

	private List<MicroAttachmentItem> attachmentItems;

	public String getBizLicense() {
		return bizLicense;
	}

	public void setBizLicense(String bizLicense) {
		this.bizLicense = bizLicense;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<MicroAttachmentItem> getAttachmentItems() {
		return attachmentItems;
	}

	public void setAttachmentItems(List<MicroAttachmentItem> attachmentItems) {
		this.attachmentItems = attachmentItems;
	}
}
