package me.andpay.ac.term.api.nglcs.service.apply;

import java.io.Serializable;

public class ApplyLoanRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applyType;

	private String specCoordType;

	private String remoteAddress;

	private Double specLongitude;

	private Double specLatitude;

	private String specLocation;

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getSpecCoordType() {
		return specCoordType;
	}

	public void setSpecCoordType(String specCoordType) {
		this.specCoordType = specCoordType;
	}

	public String getRemoteAddress() {
		return remoteAddress;
	}

	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public Double getSpecLongitude() {
		return specLongitude;
	}

	public void setSpecLongitude(Double specLongitude) {
		this.specLongitude = specLongitude;
	}

	public Double getSpecLatitude() {
		return specLatitude;
	}

	public void setSpecLatitude(Double specLatitude) {
		this.specLatitude = specLatitude;
	}

	public String getSpecLocation() {
		return specLocation;
	}

	public void setSpecLocation(String specLocation) {
		this.specLocation = specLocation;
	}
}
