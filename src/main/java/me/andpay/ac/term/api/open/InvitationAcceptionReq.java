package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class InvitationAcceptionReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long invitationId;

	private String extAttrs;

	public Long getInvitationId() {
		return invitationId;
	}

	public void setInvitationId(Long invitationId) {
		this.invitationId = invitationId;
	}

	public String getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(String extAttrs) {
		this.extAttrs = extAttrs;
	}
}
