package me.andpay.ac.term.api.cif;

import java.io.Serializable;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

public class MultiModeApplyT0SettleRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applyType;

	private MicroAttachmentItem attachmentItem;

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public MicroAttachmentItem getAttachmentItem() {
		return attachmentItem;
	}

	public void setAttachmentItem(MicroAttachmentItem attachmentItem) {
		this.attachmentItem = attachmentItem;
	}
}
