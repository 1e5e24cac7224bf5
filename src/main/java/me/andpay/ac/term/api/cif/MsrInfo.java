package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class MsrInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ksn;

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}
}
