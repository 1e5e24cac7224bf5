package me.andpay.ac.term.api.txn.fastpay;

import java.io.Serializable;

public class BindCardIssuerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String issuerName;

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
}
