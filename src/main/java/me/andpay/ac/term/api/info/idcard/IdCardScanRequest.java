package me.andpay.ac.term.api.info.idcard;

import java.io.Serializable;

import me.andpay.ti.util.AttachmentItem;

public class IdCardScanRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean needPortrait;

	private AttachmentItem fileSrvId;

	public boolean isNeedPortrait() {
		return needPortrait;
	}

	public void setNeedPortrait(boolean needPortrait) {
		this.needPortrait = needPortrait;
	}

	public AttachmentItem getFileSrvId() {
		return fileSrvId;
	}

	public void setFileSrvId(AttachmentItem fileSrvId) {
		this.fileSrvId = fileSrvId;
	}
}
