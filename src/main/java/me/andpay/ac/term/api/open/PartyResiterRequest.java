package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class PartyResiterRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String placeAddressCoordType;

	private String password;

	private String invitationCode;

	public void setPlaceAddressCoordType(String placeAddressCoordType) {
		this.placeAddressCoordType = placeAddressCoordType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
}
