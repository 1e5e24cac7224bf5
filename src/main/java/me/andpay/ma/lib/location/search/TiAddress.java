package me.andpay.ma.lib.location.search;

import java.io.Serializable;

/**
 * An address picked on the search screen, handed back to the caller as an intent extra.
 */
public class TiAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String province;
	private String city;
	private String adName;	//区域名称
	private String snippet;	//详细地址
	private Double placeAddressLatitude;
	private Double placeAddressLongitude;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public Double getPlaceAddressLatitude() {
		return placeAddressLatitude;
	}

	public void setPlaceAddressLatitude(Double placeAddressLatitude) {
		this.placeAddressLatitude = placeAddressLatitude;
	}

	public Double getPlaceAddressLongitude() {
		return placeAddressLongitude;
	}

	public void setPlaceAddressLongitude(Double placeAddressLongitude) {
		this.placeAddressLongitude = placeAddressLongitude;
	}
}
