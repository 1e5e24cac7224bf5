package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class PhotoWallRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean openD0;

	private Boolean openT0;

	private String microType;

	private Boolean livenessCheckSuccessful;

	private String applyChannel;

	private String brandCode;

	public Boolean getOpenD0() {
		return openD0;
	}

	public void setOpenD0(Boolean openD0) {
		this.openD0 = openD0;
	}

	public Boolean getOpenT0() {
		return openT0;
	}

	public void setOpenT0(Boolean openT0) {
		this.openT0 = openT0;
	}

	public String getMicroType() {
		return microType;
	}

	public void setMicroType(String microType) {
		this.microType = microType;
	}

	public Boolean getLivenessCheckSuccessful() {
		return livenessCheckSuccessful;
	}

	public void setLivenessCheckSuccessful(Boolean livenessCheckSuccessful) {
		this.livenessCheckSuccessful = livenessCheckSuccessful;
	}

	public String getApplyChannel() {
		return applyChannel;
	}

	public void setApplyChannel(String applyChannel) {
		this.applyChannel = applyChannel;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
}
