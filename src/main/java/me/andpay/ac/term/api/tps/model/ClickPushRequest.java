package me.andpay.ac.term.api.tps.model;

import java.io.Serializable;

public class ClickPushRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private long txnPlanDetailId;

	public long getTxnPlanDetailId() {
		return txnPlanDetailId;
	}

	public void setTxnPlanDetailId(long txnPlanDetailId) {
		this.txnPlanDetailId = txnPlanDetailId;
	}
}
