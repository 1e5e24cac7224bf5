package me.andpay.ac.term.api.vas.txn.model;

import java.io.Serializable;
import java.util.Date;

public class QueryVasTxnCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date maxTxnTime;

	private Date minTxnTime;

	private String vasTxnFlag;

	private String vasTxnType;

	public Date getMaxTxnTime() {
		return maxTxnTime;
	}

	public void setMaxTxnTime(Date maxTxnTime) {
		this.maxTxnTime = maxTxnTime;
	}

	public Date getMinTxnTime() {
		return minTxnTime;
	}

	public void setMinTxnTime(Date minTxnTime) {
		this.minTxnTime = minTxnTime;
	}

	public String getVasTxnFlag() {
		return vasTxnFlag;
	}

	public void setVasTxnFlag(String vasTxnFlag) {
		this.vasTxnFlag = vasTxnFlag;
	}

	public String getVasTxnType() {
		return vasTxnType;
	}

	public void setVasTxnType(String vasTxnType) {
		this.vasTxnType = vasTxnType;
	}
}
