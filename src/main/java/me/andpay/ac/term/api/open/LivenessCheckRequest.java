package me.andpay.ac.term.api.open;

import java.io.Serializable;
import java.util.List;

public class LivenessCheckRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channel;

	private String delta;

	private List<MicroAttachmentItem> livenessCheckAttachments;

	private String personName;

	private String idCardNo;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getDelta() {
		return delta;
	}

	public void setDelta(String delta) {
		this.delta = delta;
	}

	public List<MicroAttachmentItem> getLivenessCheckAttachments() {
		return livenessCheckAttachments;
	}

	public void setLivenessCheckAttachments(List<MicroAttachmentItem> livenessCheckAttachments) {
		this.livenessCheckAttachments = livenessCheckAttachments;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
}
