package me.andpay.ac.term.api.xds.zmxy;

import java.io.Serializable;

public class ZMXYResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private String score;

	private String resultMsg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}
