package me.andpay.ac.term.api.lbs;

import java.io.Serializable;

public class LocateGeoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;

	public void setAddress(String address) {
		this.address = address;
	}
}
