package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class UpdateInviterRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String invitationCode;

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
}
