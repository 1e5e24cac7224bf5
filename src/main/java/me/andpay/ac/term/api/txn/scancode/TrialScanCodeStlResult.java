package me.andpay.ac.term.api.txn.scancode;

import java.io.Serializable;

public class TrialScanCodeStlResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean enableStl;

	private String respMsg;

	private String settleType;

	public boolean isEnableStl() {
		return enableStl;
	}

	public void setEnableStl(boolean enableStl) {
		this.enableStl = enableStl;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getSettleType() {
		return settleType;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}
}
