/*
 * Serializable holder for a single AttachmentItem, with a fixed serialVersionUID so serialized
 * instances keep matching the class while its fields stay compatible.
 */
package me.andpay.apos.seb.flow.model;

import java.io.Serializable;

import me.andpay.ti.util.AttachmentItem;

public class RetroactiveContext implements Serializable{

	private static final long serialVersionUID = 1L;

	private AttachmentItem attachmentItem;

	public AttachmentItem getAttachmentItem() {
		return attachmentItem;
	}

	public void setAttachmentItem(AttachmentItem attachmentItem) {
		this.attachmentItem = attachmentItem;
	}
	
}
