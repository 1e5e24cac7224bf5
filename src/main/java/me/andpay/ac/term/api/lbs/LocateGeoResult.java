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

	public void setCoordType(String coordType) {
		this.coordType = coordType;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
