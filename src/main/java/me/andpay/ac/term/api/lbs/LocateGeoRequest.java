package me.andpay.ac.term.api.lbs;

import java.io.Serializable;

public class LocateGeoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;

	private String districtGbCode;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistrictGbCode() {
		return districtGbCode;
	}

	public void setDistrictGbCode(String districtGbCode) {
		this.districtGbCode = districtGbCode;
	}
}
