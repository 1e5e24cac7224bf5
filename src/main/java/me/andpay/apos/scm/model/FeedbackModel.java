package me.andpay.apos.scm.model;

import me.andpay.ti.util.AttachmentItem;

/**
 * One picture of a feedback: its local file and, once uploaded, the attachment. The trailing placeholder has neither.
 */
public class FeedbackModel {

	private String localPath;
	private AttachmentItem item;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public AttachmentItem getItem() {
		return item;
	}

	public void setItem(AttachmentItem item) {
		this.item = item;
	}

}
