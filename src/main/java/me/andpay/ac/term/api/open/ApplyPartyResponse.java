package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class ApplyPartyResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String traceNo;

	private String partyId;

	private String respMsg;

	private boolean success;

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
