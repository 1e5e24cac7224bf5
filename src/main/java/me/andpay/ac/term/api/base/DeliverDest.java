package me.andpay.ac.term.api.base;

import java.io.Serializable;

public class DeliverDest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String destType;

	private String destAddress;

	public String getDestType() {
		return destType;
	}

	public void setDestType(String destType) {
		this.destType = destType;
	}

	public String getDestAddress() {
		return destAddress;
	}

	public void setDestAddress(String destAddress) {
		this.destAddress = destAddress;
	}
}
