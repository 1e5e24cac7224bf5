package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class PartyResiterResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private String respMsg;

	private String partyId;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
}
