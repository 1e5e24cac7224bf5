package me.andpay.ac.term.api.nglcs.domain.stage;

import java.io.Serializable;

public class ZmxyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String score;

	private Boolean authroized;

	private boolean success;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public Boolean getAuthroized() {
		return authroized;
	}

	public void setAuthroized(Boolean authroized) {
		this.authroized = authroized;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
