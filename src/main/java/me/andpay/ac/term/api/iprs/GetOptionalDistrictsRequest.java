package me.andpay.ac.term.api.iprs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GetOptionalDistrictsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> customParam = new HashMap<String, String>();

	private Double latitude;

	private Double longitude;

	public Map<String, String> getCustomParam() {
		return customParam;
	}

	public void setCustomParam(Map<String, String> customParam) {
		this.customParam = customParam;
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
}
