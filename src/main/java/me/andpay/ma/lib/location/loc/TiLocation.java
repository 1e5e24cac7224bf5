package me.andpay.ma.lib.location.loc;

import java.io.Serializable;

/**
 * One position fix: coordinates and, where the source gives it, the address split into province,
 * city and district.
 */
public class TiLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	private double specLatitude;	//纬度
	private double specLongitude;	//经度
	private String address;
	private String province;
	private String city;
	private String district;

	public double getSpecLatitude() {
		return specLatitude;
	}

	public void setSpecLatitude(double specLatitude) {
		this.specLatitude = specLatitude;
	}

	public double getSpecLongitude() {
		return specLongitude;
	}

	public void setSpecLongitude(double specLongitude) {
		this.specLongitude = specLongitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
