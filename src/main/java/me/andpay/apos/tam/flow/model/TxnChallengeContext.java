package me.andpay.apos.tam.flow.model;

import java.io.Serializable;

/**
 * 交易质询的环境数据
 */
public class TxnChallengeContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	private String picType;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getPicType() {
		return picType;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}

}
