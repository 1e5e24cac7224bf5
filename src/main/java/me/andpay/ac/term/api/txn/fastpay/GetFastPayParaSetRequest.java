package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;

public class GetFastPayParaSetRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String settleType;

	public String getSettleType() {
		return settleType;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}
}
