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

	public String getRespMsg() {
		return respMsg;
	}

	public String getSettleType() {
		return settleType;
	}
}
