package me.andpay.ac.term.api.nglcs.domain.basicInfo;

import java.io.Serializable;

public class HouseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city;

	private String address;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
