package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;

public class ScanCodeTrialResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean isEnableStl;

	private String respMsg;

	public Boolean getIsEnableStl() {
		return isEnableStl;
	}

	public void setIsEnableStl(Boolean isEnableStl) {
		this.isEnableStl = isEnableStl;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
}
