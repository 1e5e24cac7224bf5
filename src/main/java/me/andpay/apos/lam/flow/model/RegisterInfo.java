/*
 * Serializable bundle of registration details: apply and install channels, mobile, city code,
 * brand code, and a place address with its coordinate type, longitude and latitude. Accessors
 * store and return values as given, with no validation or defaults. Every field starts null until
 * its setter is called.
 */
package me.andpay.apos.lam.flow.model;

import java.io.Serializable;

public class RegisterInfo implements Serializable{
	/**
	 * Fixed serial id; if it changes, instances serialized under the old value will no longer
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String applyChannel;
	private String installChannel;
	private String mobile;
	private String cityCode;
	private String placeAddress;
	/**
	 * Kept as a free string beside the longitude and latitude; nothing here checks it against the
	 * coordinate values.
	 */
	private String placeAddressCoordType;
	/**
	 * Boxed Double rather than double, so longitude and latitude can stay null when no location
	 * was set, and callers must handle that before unboxing.
	 */
	private Double placeAddressLongitude;
	private Double placeAddressLatitude;
	private String brandCode;

	public String getApplyChannel() {
		return applyChannel;
	}
	public void setApplyChannel(String applyChannel) {
		this.applyChannel = applyChannel;
	}
	public String getInstallChannel() {
		return installChannel;
	}
	public void setInstallChannel(String installChannel) {
		this.installChannel = installChannel;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getPlaceAddress() {
		return placeAddress;
	}
	public void setPlaceAddress(String placeAddress) {
		this.placeAddress = placeAddress;
	}
	public String getPlaceAddressCoordType() {
		return placeAddressCoordType;
	}
	public void setPlaceAddressCoordType(String placeAddressCoordType) {
		this.placeAddressCoordType = placeAddressCoordType;
	}
	public Double getPlaceAddressLongitude() {
		return placeAddressLongitude;
	}
	public void setPlaceAddressLongitude(Double placeAddressLongitude) {
		this.placeAddressLongitude = placeAddressLongitude;
	}
	public Double getPlaceAddressLatitude() {
		return placeAddressLatitude;
	}
	public void setPlaceAddressLatitude(Double placeAddressLatitude) {
		this.placeAddressLatitude = placeAddressLatitude;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
}
