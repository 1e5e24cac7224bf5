package me.andpay.ac.term.api.nglcs.service.repay;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class QueryPaymentRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<Long, Set<Integer>> repaySchedules;

	private String paymentMethod;

	private String location;

	private Double latitude;

	private Double longitude;

	public Map<Long, Set<Integer>> getRepaySchedules() {
		return repaySchedules;
	}

	public void setRepaySchedules(Map<Long, Set<Integer>> repaySchedules) {
		this.repaySchedules = repaySchedules;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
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
