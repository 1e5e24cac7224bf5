package me.andpay.ac.term.api.open;

import java.io.Serializable;

public class PhotoWallRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean openD0;

	private Boolean openT0;

	private String microType;

	private Boolean livenessCheckSuccessful;

	private String applyChannel;

	public Boolean getOpenD0() {
		return openD0;
	}

	public Boolean getOpenT0() {
		return openT0;
	}

	public String getMicroType() {
		return microType;
	}

	public Boolean getLivenessCheckSuccessful() {
		return livenessCheckSuccessful;
	}

	public void setLivenessCheckSuccessful(Boolean livenessCheckSuccessful) {
		this.livenessCheckSuccessful = livenessCheckSuccessful;
	}

	public void setApplyChannel(String applyChannel) {
		this.applyChannel = applyChannel;
	}
}
