package me.andpay.ac.term.api.lbs;

import java.io.Serializable;

public class LocateGeoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String coordType;

	private Double latitude;

	private Double longitude;

	private boolean success;

	public String getCoordType() {
		return coordType;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public boolean isSuccess() {
		return success;
	}
}
