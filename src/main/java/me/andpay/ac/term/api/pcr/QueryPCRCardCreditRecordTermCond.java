package me.andpay.ac.term.api.pcr;

import java.io.Serializable;

public class QueryPCRCardCreditRecordTermCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private long creditId;

	public long getCreditId() {
		return creditId;
	}

	public void setCreditId(long creditId) {
		this.creditId = creditId;
	}
}
